/*
 * Receives a parsed weather result or an integer error code.
 */
package com.yy.only.base.utils;

import com.yy.only.diy.model.WeatherModel;

public interface WeatherCallback
{
    void onWeather(WeatherModel weather);

    void onError(int code);
}

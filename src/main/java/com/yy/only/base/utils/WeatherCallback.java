package com.yy.only.base.utils;

import com.yy.only.diy.model.WeatherModel;

/**
 * Answer to WeatherUtil.requestWeather, on the main thread. Error 0: no address; 1: no weather
 * from the server.
 */
public interface WeatherCallback
{
    void onWeather(WeatherModel weather);

    void onError(int code);
}

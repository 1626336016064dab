/*
 * Told by WeatherView when a weather request ends, whether it succeeded or failed.
 */
package com.yy.only.base.view;

public interface WeatherLoadListener {
    void loadFinished();
}

package com.yy.only.base.view;

/**
 * Told when a WeatherView load ends, with or without success.
 */
public interface WeatherLoadListener {
    void loadFinished();
}

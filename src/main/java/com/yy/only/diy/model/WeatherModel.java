/*
 * Read-only weather snapshot: city, integer temperature, description text and an integer aqi, with
 * no setters.
 */
package com.yy.only.diy.model;

public class WeatherModel {
    private String city;
    private int temperature;
    private String description;
    private int aqi;

    public String getCity() {
        return city;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getDescription() {
        return description;
    }

    public int getAqi() {
        return aqi;
    }
}

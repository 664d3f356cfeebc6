/*
 * Contract for fetching weather at a latitude and longitude; both providers here return null on
 * failure.
 */
package com.garlavik.mulligan.myelevation.weatherprovider;

public interface WeatherProvider {
    WeatherReport getWeather(double lat, double lng);
}

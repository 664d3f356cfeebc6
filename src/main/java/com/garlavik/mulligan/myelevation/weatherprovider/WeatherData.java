package com.garlavik.mulligan.myelevation.weatherprovider;

/**
 * A weather report that also tells where it came from and what went wrong, if anything.
 */
public interface WeatherData extends WeatherReport {
    Exception getException();
    String getSource();
}

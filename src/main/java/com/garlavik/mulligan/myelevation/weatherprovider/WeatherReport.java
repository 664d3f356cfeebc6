/*
 * Read-only view of one weather report, which WeatherProviders.describe turns into display text.
 */
package com.garlavik.mulligan.myelevation.weatherprovider;

public interface WeatherReport {
    String getIconName();
    String getObservation();
    String getStation();
    double getTempC();
}

/*
 * Picks a weather backend from a preference string and renders a report as display text.
 * providerFor maps the exact strings "OpenWeatherMap" and "Geonames" to new provider instances,
 * and describe builds text lines from any WeatherReport.
 */
package com.garlavik.mulligan.myelevation.weatherprovider;

import com.garlavik.mulligan.myelevation.utils.ElevationFormatter;

public class WeatherProviders {
    public static WeatherProvider providerFor(String weatherProviderPreference) {
        // Matching is exact and case-sensitive, so any other value returns null, and a null
        // preference throws NullPointerException from the string switch.
        switch (weatherProviderPreference) {
            case "OpenWeatherMap":
                return new com.garlavik.mulligan.myelevation.weatherprovider.openweathermap.OpenWeatherMapProvider();
            case "Geonames":
                return new com.garlavik.mulligan.myelevation.weatherprovider.geonames.GeonamesWeatherProvider();
            default:
                return null;
        }
    }

    public static String describe(WeatherReport weather, boolean useImperial) {
        StringBuilder builder = new StringBuilder();
        // The comma goes in only when the observation is non-empty: "Clear" gives "\nWeather:
        // Clear, " followed by the formatted temperature, while "" gives just the temperature.
        String weatherText = "\nWeather: " + weather.getObservation() + (!"".equals(weather.getObservation()) ? ", " : "") +
                ElevationFormatter.formatTemperature(weather.getTempC(), useImperial);
        builder.append(weatherText);

        // The station line is added only when non-null; GeonamesWeatherReport never returns null
        // here.
        String stationText = weather.getStation();
        if (stationText != null) {
            builder.append("\n");
            builder.append(stationText);
        }

        return builder.toString();
    }
}

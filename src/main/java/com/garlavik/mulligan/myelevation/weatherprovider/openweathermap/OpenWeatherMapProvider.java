/*
 * Gets current weather for a coordinate from OpenWeatherMap. fetchJson builds the request URL and
 * downloads the body. fetchWeather parses that body with OpenWeatherMapParser into a Weather, and
 * getWeather returns the result as a WeatherReport. Network, HTTP and JSON failures are each
 * caught and give a null result.
 */
package com.garlavik.mulligan.myelevation.weatherprovider.openweathermap;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.weather.openweathermap.model.Weather;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherProvider;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherReport;

import java.io.IOException;

import org.json.JSONException;

public class OpenWeatherMapProvider implements WeatherProvider {
    @Override
    public WeatherReport getWeather(double lat, double lng) {
        return fetchWeather(lat, lng);
    }

    private Weather fetchWeather(double latitude, double longitude) {
        Weather weather;
        String weatherData = null;
        try {
            weatherData = fetchJson(latitude, longitude);
        } catch (IOException | HttpException e) {
            // No data; null is returned below.
        }

        // A null body from fetchJson also skips parsing and leaves the result null.
        weather = null;
        if (weatherData != null) {
            try {
                // The requested point is passed along as an Android Location; only JSONException
                // is caught here.
                weather = OpenWeatherMapParser.parse(weatherData, LocationUtils.toLocation(new LatLng(latitude, longitude)));
            } catch (JSONException e) {
                // Unparseable response; null is returned.
            }
        }
        return weather;
    }

    private static String fetchJson(double latitude, double longitude) throws HttpException, IOException {
        String latLongQuery = "lat=" + latitude + "&lon=" + longitude;
        // units=metric makes temperatures Celsius, and lang=en makes descriptions English;
        // ApiConstants supplies the remaining parameters.
        String restUrl = "https://api.openweathermap.org/data/2.5/weather?mode=json&lang=en&units=metric&" + ApiConstants.OPENWEATHERMAP_QUERY_PARAMS + "&" + latLongQuery;
        return HttpGetter.fetch(restUrl).getBody();
    }
}

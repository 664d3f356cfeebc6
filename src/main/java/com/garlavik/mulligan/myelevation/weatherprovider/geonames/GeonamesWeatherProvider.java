/*
 * Fetches the nearest weather observation from the GeoNames findNearByWeatherJSON service and
 * converts it into a GeonamesWeatherReport. getWeather delegates to fetchWeather. fetchWeather
 * builds the query URL and downloads it with HttpGetter. When the JSON holds a weatherObservation
 * object, fetchWeather hands that object to parseReport along with an Android Location for the
 * requested point. Every failure, from network errors to unparseable numbers or times, is caught
 * in fetchWeather and turns into a null result. The UTC zone is shared as a static field, while a
 * fresh date formatter is created on each parse.
 */
package com.garlavik.mulligan.myelevation.weatherprovider.geonames;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherProvider;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GeonamesWeatherProvider implements WeatherProvider {
    @Override
    public WeatherReport getWeather(double lat, double lng) {
        return fetchWeather(lat, lng);
    }

    /**
     * Observation times are parsed as UTC, so the resulting Dates mark the same instant whatever
     * the device's own zone is.
     */
    private static TimeZone utcZone = TimeZone.getTimeZone("UTC");

    private static WeatherReport fetchWeather(double latitude, double longitude) {
        WeatherReport rc = null;
        try {
            // Coordinates use Double's default text form, so 47.5 and -122.25 give
            // "&lat=47.5&lng=-122.25"; ApiConstants supplies the remaining query parameters.
            String restUrl = "http://api.geonames.org/findNearByWeatherJSON?" + ApiConstants.GEONAMES_QUERY_PARAMS + "&lat=" + latitude + "&lng=" + longitude;
            String responseBody = HttpGetter.fetch(restUrl).getBody();
            // A null body leaves rc null, and so does a response without a weatherObservation key.
            if (responseBody != null) {
                JSONObject jObject = new JSONObject(responseBody);

                if (jObject.has("weatherObservation")) {
                    jObject = jObject.getJSONObject("weatherObservation");
                    Location location = LocationUtils.toLocation(new LatLng(latitude, longitude));
                    rc = parseReport(jObject, location);
                }
            }
        } catch (Exception e) {
            // No weather available (including malformed values); null is returned.
        }

        return rc;
    }

    /**
     * Copies each present key into the report, and absent keys leave fields at their defaults:
     * null for text and elevation, 0.0 for the doubles. ParseException, JSONException and
     * NumberFormatException all propagate to fetchWeather, which then returns null for the whole
     * report.
     */
    private static WeatherReport parseReport(JSONObject jObject, Location location) throws ParseException, JSONException {
        GeonamesWeatherReport rc = new GeonamesWeatherReport();
        String fieldValue;

        rc.setLocation(location);
        if (jObject.has("observation"))
            rc.setObservation(jObject.getString("observation"));
        // Created per call rather than shared, since SimpleDateFormat is not thread-safe; text not
        // matching yyyy-MM-dd HH:mm:ss throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(utcZone);

        if (jObject.has("observationTime")) {
            rc.setObservationTime(sdf.parse(jObject.getString("observationTime")));
        }
        if (jObject.has("stationName"))
            rc.setStationName(jObject.getString("stationName"));
        if (jObject.has("ICAO"))
            rc.setIcao(jObject.getString("ICAO"));
        if (jObject.has("countryCode"))
            rc.setCountryCode(jObject.getString("countryCode"));
        // Elevation must be integer text: a value such as "12.5" throws NumberFormatException, and
        // the whole report is then lost. An empty string is skipped and leaves elevation null.
        if (jObject.has("elevation")) {
            fieldValue = jObject.getString("elevation");
            if (fieldValue != null && !"".equals(fieldValue)) {
                rc.setElevation(Integer.parseInt(fieldValue));
            }
        }
        // These coordinates come from the observation JSON and are kept apart from the requested
        // point stored in location.
        if (jObject.has("lat"))
            rc.setLat(Double.parseDouble(jObject.getString("lat")));
        if (jObject.has("lng"))
            rc.setLng(Double.parseDouble(jObject.getString("lng")));
        // A missing or empty temperature leaves the field at its default of 0.0.
        if (jObject.has("temperature")) {
            fieldValue = jObject.getString("temperature");
            if (fieldValue != null && !"".equals(fieldValue)) {
                rc.setTemperature(Double.parseDouble(fieldValue));
            }
        }
        if (jObject.has("dewPoint")) {
            fieldValue = jObject.getString("dewPoint");
            if (fieldValue != null && !"".equals(fieldValue)) {
                rc.setDewPoint(Double.parseDouble(fieldValue));
            }
        }
        if (jObject.has("humidity")) {
            fieldValue = jObject.getString("humidity");
            if (fieldValue != null && !"".equals(fieldValue)) {
                rc.setHumidity(Double.parseDouble(fieldValue));
            }
        }
        if (jObject.has("clouds")) {
            // Capitalises the first letter, so "few clouds" becomes "Few clouds"; "n/a" in any
            // letter case becomes "Clear". An empty value stays empty.
            fieldValue = jObject.getString("clouds");
            fieldValue = fieldValue.isEmpty() ? "" : Character.toUpperCase(fieldValue.charAt(0)) + fieldValue.substring(1);
            // This normalised text, not the observation field, is what getObservation returns.
            rc.setClouds(fieldValue.toLowerCase().equals("n/a") ? "Clear" : fieldValue);
        }
        if (jObject.has("weatherCondition"))
            rc.setWeatherCondition(jObject.getString("weatherCondition"));
        if (jObject.has("windSpeed"))
            rc.setWindSpeed(jObject.getString("windSpeed"));


        return rc;
    }
}

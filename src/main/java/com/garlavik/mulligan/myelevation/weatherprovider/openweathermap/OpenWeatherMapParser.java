/*
 * Turns an OpenWeatherMap current-weather JSON string into a Weather model. It copies coordinates,
 * country, sunrise and sunset, city name, the first condition entry, the main readings, wind and
 * cloud cover. Nested sections are fetched with getObject, which throws JSONException when a
 * section is missing. The getInt, getString and getFloat helpers swallow a missing or mistyped
 * field and fall back to 0, "Not Available" or 0.0. A response lacking coord, sys, main, wind or
 * clouds, or holding an empty weather array, fails the whole parse, while a missing leaf only
 * yields a default.
 */
package com.garlavik.mulligan.myelevation.weatherprovider.openweathermap;

import android.location.Location;

import com.garlavik.mulligan.myelevation.weather.openweathermap.model.Weather;

import org.json.JSONException;
import org.json.JSONObject;

class OpenWeatherMapParser {
    static Weather parse(String data, Location targetLocation) throws JSONException {
        Weather weather = new Weather();
        weather.setTargetLocation(targetLocation);

        JSONObject jObj = new JSONObject(data);

        //Main object
        //Coord
        com.garlavik.mulligan.myelevation.weather.openweathermap.model.Location loc = new com.garlavik.mulligan.myelevation.weather.openweathermap.model.Location();
        JSONObject coordObj = getObject("coord", jObj);
        loc.setLatitude(getFloat("lat", coordObj));
        loc.setLongitude(getFloat("lon", coordObj));

        //Sys
        JSONObject sysObj = getObject("sys", jObj);
        loc.setCountry(getString("country", sysObj));
        // Sunrise and sunset are read as int and are 0 when absent.
        loc.setSunrise(getInt("sunrise", sysObj));
        loc.setSunset(getInt("sunset", sysObj));
        loc.setCity(getString("name", jObj));
        weather.location = loc;

        //Weather
        // We get weather info (This is an array)
        JSONObject weatherObj = jObj.getJSONArray("weather").getJSONObject(0);

        // Reads the first array entry only; an empty weather array has already thrown
        // JSONException from getJSONObject(0).
        weather.currentCondition.setWeatherId(getInt("id", weatherObj));
        weather.currentCondition.setDescr(getString("description", weatherObj));
        weather.currentCondition.setCondition(getString("main", weatherObj));
        // The icon code gets a prefix, so "10d" becomes "wi_10d".
        weather.currentCondition.setIcon(toIconName(getString("icon", weatherObj)));

        //Main
        JSONObject mainObj = getObject("main", jObj);
        weather.currentCondition.setHumidity(getInt("humidity", mainObj));
        weather.currentCondition.setPressure(getInt("pressure", mainObj));
        weather.temperature.setMaxTemp(getFloat("temp_max", mainObj));
        weather.temperature.setMinTemp(getFloat("temp_min", mainObj));
        // The provider requests units=metric, so these temperatures are in Celsius.
        weather.temperature.setTemp(getFloat("temp", mainObj));

        //Wind
        JSONObject wObj = getObject("wind", jObj);
        weather.wind.setSpeed(getFloat("speed", wObj));
        weather.wind.setDeg(getFloat("deg", wObj));

        //Clouds
        JSONObject cObj = getObject("clouds", jObj);
        // Cloud cover comes from the "all" field and is 0 when that field is absent.
        weather.clouds.setPerc(getInt("all", cObj));

        return weather;
    }

    private static int getInt(String tagName, JSONObject jObj) {
        int r = 0;
        try {
            r = jObj.getInt(tagName);
        } catch (JSONException ignored) { //swallow this exception due to missing field. Not a problem.
        }
        return r;
    }

    private static JSONObject getObject(String tagName, JSONObject jObj) throws JSONException {
        return jObj.getJSONObject(tagName);
    }

    private static String getString(String tagName, JSONObject jObj) {
        String r = "Not Available";
        try {
            r = jObj.getString(tagName);
        } catch (JSONException ignored) { //swallow this exception due to missing field. Not a problem.
        }
        return r;
    }

    private static float getFloat(String tagName, JSONObject jObj) {
        float r = 0.0f;
        try {
            // Doubles are narrowed to float, so values keep only about seven significant digits.
            r = (float) jObj.getDouble(tagName);
        } catch (JSONException ignored) { //swallow this exception due to missing field. Not a problem.
        }
        return r;
    }

    private static String toIconName(String openWeatherMapIcon){
        return "wi_" + openWeatherMapIcon;
    }
}

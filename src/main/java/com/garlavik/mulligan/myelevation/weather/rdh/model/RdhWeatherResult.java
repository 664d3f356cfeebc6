/*
 * Carries one weather reading parsed by Gson, with every JSON value kept as a string, and adapts
 * it to WeatherData. The getters convert on demand: the icon gains a prefix, a bare station label
 * is swapped for a fallback, and the temperature is parsed only when requested.
 */
package com.garlavik.mulligan.myelevation.weather.rdh.model;

import java.util.ArrayList;
import java.util.List;

import com.garlavik.mulligan.myelevation.weatherprovider.WeatherData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RdhWeatherResult implements WeatherData {
    @Expose
    @SerializedName("icon")
    private String icon;

    @SerializedName("lat")
    @Expose
    private String lat;

    @SerializedName("lng")
    @Expose
    private String lng;

    @SerializedName("observation")
    @Expose
    private String observation;

    @SerializedName("src")
    @Expose
    private String src;

    @SerializedName("station")
    @Expose
    private String station;

    @SerializedName("temp")
    @Expose
    private String temp;

    @SerializedName("errors")
    @Expose
    private List<Error> errors = new ArrayList<>();

    /**
     * Not exposed to Gson; it is filled only through setException.
     */
    private Exception e;

    public List<Error> getErrors() {
        return errors;
    }

    @Override
    public Exception getException() {
        return e;
    }

    @Override
    public String getIconName() {
        // An icon of "01d" yields "wi_01d", and a null icon yields "wi_null".
        return "wi_" + icon;
    }

    @Override
    public String getObservation() {
        return observation;
    }

    @Override
    public String getSource() {
        return src;
    }

    @Override
    public String getStation() {
        // Only the exact label "Station: " with nothing after it is replaced.
        if (station.equals("Station: ")) {
            return "Station: Not Available";
        }
        return station;
    }

    @Override
    public double getTempC() {
        // Parsed on each call, so "21.5" gives 21.5, while null or non-numeric text throws.
        return Double.parseDouble(temp);
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public void setException(Exception e) {
        this.e = e;
    }

    public void setSource(String src) {
        this.src = src;
    }
}

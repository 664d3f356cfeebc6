/*
 * Holds one parsed GeoNames weather observation, filled through its setters by
 * GeonamesWeatherProvider.parseReport. It exposes four values through WeatherReport, which draw on
 * clouds, stationName and temperature.
 */
package com.garlavik.mulligan.myelevation.weatherprovider.geonames;

import android.location.Location;

import com.garlavik.mulligan.myelevation.weatherprovider.WeatherReport;

import java.util.Date;

public class GeonamesWeatherReport implements WeatherReport {

    private String observation;
    private Date observationTime;
    private String stationName;
    private String icao;
    private String countryCode;
    private Location location;
    /**
     * Integer rather than int, so that null marks an elevation the response lacked or left empty.
     */
    private Integer elevation;
    private double lat;
    private double lng;
    private double temperature;
    private double dewPoint;
    private double humidity;

    private String clouds;
    private String weatherCondition;
    private String windSpeed;

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setWeatherCondition(String weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public String getIconName() {
        // No icon is mapped for this source, so every report gives the empty string.
        return "";
    }

    @Override
    public String getObservation() {
        // Returns the normalised cloud text, such as "Few clouds" or "Clear", rather than the raw
        // observation field; it is null if the response had no clouds key.
        return clouds;
    }

    @Override
    public String getStation() {
        // Never returns null because the prefix is always concatenated, so
        // WeatherProviders.describe always appends this line for GeoNames reports.
        return "Weather Station: " + stationName;
    }

    @Override
    public double getTempC() {
        // Degrees as parsed from the temperature field; 0.0 when that field was missing or empty.
        return temperature;
    }

    public void setObservationTime(Date observationTime) {
        this.observationTime = observationTime;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setElevation(Integer elevation) {
        this.elevation = elevation;
    }

    public void setDewPoint(double dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setClouds(String clouds) {
        this.clouds = clouds;
    }
}

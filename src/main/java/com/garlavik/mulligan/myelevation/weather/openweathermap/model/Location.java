/*
 * Holds the location part of a parsed OpenWeatherMap report; every field has only a setter, so
 * values go in but this class hands none back.
 */
package com.garlavik.mulligan.myelevation.weather.openweathermap.model;

/**
 * Where an OpenWeatherMap report applies: the reported point, its country, sun times and city.
 */
public class Location {

    private float latitude;
    private float longitude;
    private String country;
    /**
     * Sunrise and sunset are stored as the ints the setters receive, with no conversion.
     */
    private int sunrise;
    private int sunset;
    private String city;

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSunrise(int sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(int sunset) {
        this.sunset = sunset;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

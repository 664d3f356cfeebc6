/*
 * Adapts a parsed report to WeatherReport: the parser fills the public nested holders through
 * their setters, and the interface getters read the icon name and description from
 * currentCondition and the temperature from temperature. Each holder is created with the report,
 * so a fresh instance is ready to fill; strings that are never set read null and numbers read
 * zero.
 */
package com.garlavik.mulligan.myelevation.weather.openweathermap.model;

import com.garlavik.mulligan.myelevation.weatherprovider.WeatherReport;

/**
 * One OpenWeatherMap current-weather report, filled in by OpenWeatherMapParser. Temperatures are
 * Celsius and the icon is already a mipmap name such as "wi_10d".
 */
public class Weather implements WeatherReport {

    public Location location = new Location();
    public CurrentCondition currentCondition = new CurrentCondition();
    public Temperature temperature = new Temperature();
    public Wind wind = new Wind();
    public Clouds clouds = new Clouds();
    /**
     * Only stored through its setter; no getter here reads it.
     */
    private android.location.Location targetLocation;

    public void setTargetLocation(android.location.Location targetLocation) {
        this.targetLocation = targetLocation;
    }

    @Override
    public String getIconName() {
        // Returned as stored, so it reads null if the icon was never set.
        return currentCondition.icon;
    }

    @Override
    public String getObservation() {
        return currentCondition.descr;
    }

    /**
     * OpenWeatherMap names no station, so describe() adds no station line.
     */
    @Override
    public String getStation() {
        return null;
    }

    @Override
    public double getTempC() {
        // The float temp is widened to double.
        return temperature.temp;
    }

    /**
     * The nested holders offer only setters; the outer class still reads their private fields,
     * since Java lets a top-level class reach its nested classes' private members.
     */
    public static class CurrentCondition {
        private int weatherId;
        private String descr;
        private String condition;
        private String icon;
        private int humidity;
        private int pressure;

        public void setWeatherId(int weatherId) {
            this.weatherId = weatherId;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public void setPressure(int pressure) {
            this.pressure = pressure;
        }
    }

    public static class Temperature {
        private float temp;
        private float minTemp;
        private float maxTemp;

        public void setTemp(float temp) {
            this.temp = temp;
        }

        public void setMinTemp(float minTemp) {
            this.minTemp = minTemp;
        }

        public void setMaxTemp(float maxTemp) {
            this.maxTemp = maxTemp;
        }
    }

    public static class Wind {
        private float speed;
        private float deg;

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setDeg(float deg) {
            this.deg = deg;
        }
    }

    public static class Clouds {
        private int perc;

        public void setPerc(int perc) {
            this.perc = perc;
        }
    }
}

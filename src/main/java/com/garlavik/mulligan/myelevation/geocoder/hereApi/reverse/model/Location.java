/*
 * Gson model for a location inside a reverse geocoding result. It maps the capitalized JSON keys
 * to nested Address, DisplayPosition, MapReference and MapView objects plus two strings. Getters
 * and setters store and return references as they are, with no checks, and any key missing from
 * the JSON leaves its field null.
 */
package com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    @Expose
    @SerializedName("Address")
    private Address address;
    @Expose
    @SerializedName("DisplayPosition")
    private DisplayPosition displayPosition;
    @Expose
    @SerializedName("MapReference")
    private MapReference mapReference;
    @Expose
    @SerializedName("MapView")
    private MapView mapView;
    /**
     * The identifier and the type are kept as raw strings; nothing here parses or validates them.
     */
    @Expose
    @SerializedName("LocationId")
    private String locationId;
    @Expose
    @SerializedName("LocationType")
    private String locationType;


    /**
     * Null when the response carries no Address object, so callers must check before reading its
     * fields.
     */
    public Address getAddress() {
        return this.address;
    }

    public DisplayPosition getDisplayPosition() {
        return this.displayPosition;
    }

    public MapReference getMapReference() {
        return this.mapReference;
    }

    public MapView getMapView() {
        return this.mapView;
    }

    public String getLocationId() {
        return this.locationId;
    }

    public String getLocationType() {
        return this.locationType;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDisplayPosition(DisplayPosition displayPosition) {
        this.displayPosition = displayPosition;
    }

    public void setMapReference(MapReference mapReference) {
        this.mapReference = mapReference;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

}

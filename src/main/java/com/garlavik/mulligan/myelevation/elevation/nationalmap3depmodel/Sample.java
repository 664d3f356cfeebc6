/*
 * Represents one sample entry in the service JSON, linking its Location, the Attributes object and
 * integer identifiers with a resolution; Gson fills every field from the key in its
 * @SerializedName.
 */
package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sample {

@Expose
@SerializedName("attributes")
private Attributes attributes;
@Expose
@SerializedName("location")
private Location location;
@Expose
@SerializedName("locationId")
private Integer locationId;
@Expose
@SerializedName("rasterId")
private Integer rasterId;
/**
 * Boxed, so null when the key is absent.
 */
@Expose
@SerializedName("resolution")
private Double resolution;
/**
 * Kept as text, so a numeric JSON value arrives as its literal, e.g. 1234.5 becomes "1234.5", and
 * callers must parse it and handle a NumberFormatException from Double.parseDouble.
 */
@Expose
@SerializedName("value")
private String value;

public Attributes getAttributes() {
    return attributes;
}

public Location getLocation() {
    return location;
}

public Integer getLocationId() {
    return locationId;
}

public Integer getRasterId() {
    return rasterId;
}

public Double getResolution() {
    return resolution;
}

public String getValue() {
    return value;
}

public void setAttributes(Attributes attributes) {
    this.attributes = attributes;
}

public void setLocation(Location location) {
    this.location = location;
}

public void setLocationId(Integer locationId) {
    this.locationId = locationId;
}

public void setRasterId(Integer rasterId) {
    this.rasterId = rasterId;
}

public void setResolution(Double resolution) {
    this.resolution = resolution;
}

public void setValue(String value) {
    this.value = value;
}

}

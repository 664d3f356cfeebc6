package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

/**
 * One sampled point, holding its location, its raster attributes and its value. rasterId and
 * locationId are Integer and may be null.
 */
public class Sample {

@a_2
@c_2("attributes")
private Attributes attributes;
@a_2
@c_2("location")
private Location location;
@a_2
@c_2("locationId")
private Integer locationId;
@a_2
@c_2("rasterId")
private Integer rasterId;
@a_2
@c_2("resolution")
private Double resolution;
/**
 * The value is kept as text. Using it as a number needs parsing, which fails on null or
 * non-numeric text.
 */
@a_2
@c_2("value")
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

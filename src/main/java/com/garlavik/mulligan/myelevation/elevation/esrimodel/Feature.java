/*
 * Pairs one feature's attributes with its geometry, each filled by Gson from the JSON keys
 * attributes and geometry; either stays null when its key is absent.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Feature {

@Expose
@SerializedName("attributes")
private Attributes attributes;
@Expose
@SerializedName("geometry")
private Geometry geometry;

public Attributes getAttributes() {
    return attributes;
}

public Geometry getGeometry() {
    return geometry;
}

public void setAttributes(Attributes attributes) {
    this.attributes = attributes;
}

public void setGeometry(Geometry geometry) {
    this.geometry = geometry;
}

}

package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

/**
 * Pairs one feature's attributes with its geometry. Either may be null when it has not been set.
 */
public class Feature {

@a_2
@c_2("attributes")
private Attributes attributes;
@a_2
@c_2("geometry")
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

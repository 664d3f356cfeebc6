package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

/**
 * x and y are Doubles and may be null. How to read them depends on spatialReference, which is
 * stored separately and may also be absent.
 */
public class Location {

@a_2
@c_2("spatialReference")
private SpatialReference spatialReference;
@a_2
@c_2("x")
private Double x;
@a_2
@c_2("y")
private Double y;

public SpatialReference getSpatialReference() {
    return spatialReference;
}

public Double getX() {
    return x;
}

public Double getY() {
    return y;
}

public void setSpatialReference(SpatialReference spatialReference) {
    this.spatialReference = spatialReference;
}

public void setX(Double x) {
    this.x = x;
}

public void setY(Double y) {
    this.y = y;
}

}

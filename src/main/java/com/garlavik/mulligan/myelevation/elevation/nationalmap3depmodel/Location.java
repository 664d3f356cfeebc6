/*
 * Holds one point as Gson reads it: x and y as boxed doubles plus the spatialReference they belong
 * to, typed with this package's SpatialReference.
 */
package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

@Expose
@SerializedName("spatialReference")
private SpatialReference spatialReference;
/**
 * Null when absent; unboxing then throws a NullPointerException.
 */
@Expose
@SerializedName("x")
private Double x;
@Expose
@SerializedName("y")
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

/*
 * Holds a polyline geometry as Gson reads it, with a flag and a nested list of coordinates.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Geometry {

@Expose
@SerializedName("hasZ")
private Boolean hasZ;
/**
 * Nested as path, then vertex, then coordinate, so paths.get(p).get(v).get(k) gives component k of
 * vertex v; null when the key is missing.
 */
@Expose
@SerializedName("paths")
private List<List<List<Double>>> paths = null;

public Boolean getHasZ() {
    return hasZ;
}

public List<List<List<Double>>> getPaths() {
    return paths;
}

public void setHasZ(Boolean hasZ) {
    this.hasZ = hasZ;
}

public void setPaths(List<List<List<Double>>> paths) {
    this.paths = paths;
}

}

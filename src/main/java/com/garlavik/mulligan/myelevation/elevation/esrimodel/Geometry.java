package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

import java.util.List;

public class Geometry {

@a_2
@c_2("hasZ")
private Boolean hasZ;
/**
 * The nesting is path, then point, then coordinate numbers. The list starts as null, not empty.
 */
@a_2
@c_2("paths")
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

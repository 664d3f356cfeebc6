package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

import java.util.List;

/**
 * Both lists start as null rather than empty, so getFields and getFeatures need a null check. The
 * setters keep the caller's list itself, so later changes to that list show through here.
 */
public class Value {

@a_2
@c_2("displayFieldName")
private String displayFieldName;
/**
 * exceededTransferLimit is a Boolean, so an absent value is null. Unboxing it in a condition
 * throws.
 */
@a_2
@c_2("exceededTransferLimit")
private Boolean exceededTransferLimit;
@a_2
@c_2("geometryType")
private String geometryType;
@a_2
@c_2("hasZ")
private Boolean hasZ;
@a_2
@c_2("spatialReference")
private SpatialReference spatialReference;
/**
 * Field is written fully qualified and names the class in this package.
 */
@a_2
@c_2("fields")
private List<com.garlavik.mulligan.myelevation.elevation.esrimodel.Field> fields = null;
@a_2
@c_2("features")
private List<Feature> features = null;

public String getDisplayFieldName() {
    return displayFieldName;
}

public Boolean getExceededTransferLimit() {
    return exceededTransferLimit;
}

public List<Feature> getFeatures() {
    return features;
}

public List<com.garlavik.mulligan.myelevation.elevation.esrimodel.Field> getFields() {
    return fields;
}

public String getGeometryType() {
    return geometryType;
}

public Boolean getHasZ() {
    return hasZ;
}

public SpatialReference getSpatialReference() {
    return spatialReference;
}

public void setDisplayFieldName(String displayFieldName) {
    this.displayFieldName = displayFieldName;
}

public void setExceededTransferLimit(Boolean exceededTransferLimit) {
    this.exceededTransferLimit = exceededTransferLimit;
}

public void setFeatures(List<Feature> features) {
    this.features = features;
}

public void setFields(List<com.garlavik.mulligan.myelevation.elevation.esrimodel.Field> fields) {
    this.fields = fields;
}

public void setGeometryType(String geometryType) {
    this.geometryType = geometryType;
}

public void setHasZ(Boolean hasZ) {
    this.hasZ = hasZ;
}

public void setSpatialReference(SpatialReference spatialReference) {
    this.spatialReference = spatialReference;
}

}

/*
 * Carries the value object of a result: metadata about a feature set plus the features themselves.
 * Gson fills each field from the key in its @SerializedName, following spatialReference into
 * SpatialReference, fields into this package's Field type and features into Feature, which in turn
 * holds Attributes and Geometry. Lists default to null, so a missing key yields null rather than
 * an empty list.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Value {

@Expose
@SerializedName("displayFieldName")
private String displayFieldName;
/**
 * Boxed Boolean that is null when absent, so test it with Boolean.TRUE.equals rather than
 * unboxing.
 */
@Expose
@SerializedName("exceededTransferLimit")
private Boolean exceededTransferLimit;
@Expose
@SerializedName("geometryType")
private String geometryType;
@Expose
@SerializedName("hasZ")
private Boolean hasZ;
@Expose
@SerializedName("spatialReference")
private SpatialReference spatialReference;
/**
 * Written with the full package name, so it names this package's Field; the list stays null when
 * the fields key is absent.
 */
@Expose
@SerializedName("fields")
private List<com.garlavik.mulligan.myelevation.elevation.esrimodel.Field> fields = null;
@Expose
@SerializedName("features")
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

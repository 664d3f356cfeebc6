/*
 * Holds the attributes object of one Esri feature as Gson maps it: each field takes the JSON value
 * under the key in its @SerializedName, and the accessors only read or replace that field. Boxed
 * types stay null when a key is absent.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {

@Expose
@SerializedName("DEMResolution")
private String dEMResolution;
@Expose
@SerializedName("OBJECTID")
private Integer oBJECTID;
@Expose
@SerializedName("ProductName")
private String productName;
@Expose
@SerializedName("ProfileLength")
private Double profileLength;
@Expose
@SerializedName("Shape_Length")
private Double shapeLength;
@Expose
@SerializedName("Source")
private String source;
@Expose
@SerializedName("Source_URL")
private String sourceURL;

public String getDEMResolution() {
    return dEMResolution;
}

public Integer getOBJECTID() {
    return oBJECTID;
}

public String getProductName() {
    return productName;
}

/**
 * Returns null when the key was missing, so unboxing to double then throws a NullPointerException.
 */
public Double getProfileLength() {
    return profileLength;
}

public Double getShapeLength() {
    return shapeLength;
}

public String getSource() {
    return source;
}

public String getSourceURL() {
    return sourceURL;
}

public void setDEMResolution(String dEMResolution) {
    this.dEMResolution = dEMResolution;
}

public void setOBJECTID(Integer oBJECTID) {
    this.oBJECTID = oBJECTID;
}

public void setProductName(String productName) {
    this.productName = productName;
}

public void setProfileLength(Double profileLength) {
    this.profileLength = profileLength;
}

public void setShapeLength(Double shapeLength) {
    this.shapeLength = shapeLength;
}

public void setSource(String source) {
    this.source = source;
}

public void setSourceURL(String sourceURL) {
    this.sourceURL = sourceURL;
}

}

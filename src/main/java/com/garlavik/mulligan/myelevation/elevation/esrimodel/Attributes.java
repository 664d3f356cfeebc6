package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

/**
 * Holds one feature's attribute values. Every field is a boxed type, so an absent value stays
 * null, and unboxing getProfileLength or getShapeLength into a double throws NullPointerException.
 */
public class Attributes {

@a_2
@c_2("DEMResolution")
private String dEMResolution;
@a_2
@c_2("OBJECTID")
private Integer oBJECTID;
@a_2
@c_2("ProductName")
private String productName;
@a_2
@c_2("ProfileLength")
private Double profileLength;
@a_2
@c_2("Shape_Length")
private Double shapeLength;
@a_2
@c_2("Source")
private String source;
@a_2
@c_2("Source_URL")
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

/*
 * Holds the attributes object attached to a sample, as Gson maps it from the JSON keys in each
 * @SerializedName. The accessors only read and replace fields, so all conversion happens during
 * parsing, where each declared Java type decides which JSON values are accepted. A null field
 * means the key was absent or held JSON null.
 */
package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attributes {

/**
 * Long rather than Integer, so a whole number beyond the int range still parses; a value with a
 * nonzero fraction makes Gson fail.
 */
@Expose
@SerializedName("AcquisitionDate")
private Long acquisitionDate;
/**
 * Integer fields like this one reject a number with a nonzero fractional part, which Gson reports
 * as a JsonSyntaxException while parsing the whole response.
 */
@Expose
@SerializedName("Best")
private Integer best;
@Expose
@SerializedName("Category")
private Integer category;
/**
 * Declared as Object so any JSON shape is accepted: Gson stores a number as Double, text as
 * String, an object as a map and an array as a list, so callers must check the runtime type.
 */
@Expose
@SerializedName("Cdate")
private Object cdate;
@Expose
@SerializedName("CenterX")
private Double centerX;
@Expose
@SerializedName("CenterY")
private Double centerY;
@Expose
@SerializedName("DEM_Type")
private Integer dEMType;
@Expose
@SerializedName("Dataset_ID")
private String datasetID;
/**
 * Kept as String while StartDate is an Integer, so the two are read differently; a JSON number
 * here is kept as its literal text, e.g. 42 becomes "42".
 */
@Expose
@SerializedName("EndDate")
private String endDate;
@Expose
@SerializedName("GroupName")
private String groupName;
@Expose
@SerializedName("HighPS")
private Integer highPS;
/**
 * Double where HighPS, MaxPS and MinPS are Integer, so only this one accepts a fractional value
 * such as 0.5.
 */
@Expose
@SerializedName("LowPS")
private Double lowPS;
@Expose
@SerializedName("MaxPS")
private Integer maxPS;
@Expose
@SerializedName("Metadata")
private String metadata;
@Expose
@SerializedName("MinPS")
private Integer minPS;
@Expose
@SerializedName("Name")
private String name;
@Expose
@SerializedName("ProductName")
private String productName;
@Expose
@SerializedName("pubdate")
private Integer pubdate;
/**
 * Resolution_X is text while Resolution_Y is a Double; a numeric JSON value here arrives as its
 * literal, e.g. 1.5 gives "1.5", and must be parsed before comparing with getResolutionY.
 */
@Expose
@SerializedName("Resolution_X")
private String resolutionX;
@Expose
@SerializedName("Resolution_Y")
private Double resolutionY;
@Expose
@SerializedName("Shape_Area")
private Double shapeArea;
@Expose
@SerializedName("Shape_Length")
private Double shapeLength;
@Expose
@SerializedName("Source")
private String source;
@Expose
@SerializedName("StartDate")
private Integer startDate;
@Expose
@SerializedName("Tag")
private String tag;
@Expose
@SerializedName("title")
private String title;
@Expose
@SerializedName("URL")
private String uRL;
@Expose
@SerializedName("VerticalDatum")
private String verticalDatum;
/**
 * Object like Cdate, so its runtime type depends on the JSON value present.
 */
@Expose
@SerializedName("ZOrder")
private Object zOrder;

public Long getAcquisitionDate() {
    return acquisitionDate;
}

public Integer getBest() {
    return best;
}

public Integer getCategory() {
    return category;
}

public Object getCdate() {
    return cdate;
}

public Double getCenterX() {
    return centerX;
}

public Double getCenterY() {
    return centerY;
}

public Integer getDEMType() {
    return dEMType;
}

public String getDatasetID() {
    return datasetID;
}

public String getEndDate() {
    return endDate;
}

public String getGroupName() {
    return groupName;
}

public Integer getHighPS() {
    return highPS;
}

public Double getLowPS() {
    return lowPS;
}

public Integer getMaxPS() {
    return maxPS;
}

public String getMetadata() {
    return metadata;
}

public Integer getMinPS() {
    return minPS;
}

public String getName() {
    return name;
}

public String getProductName() {
    return productName;
}

public Integer getPubdate() {
    return pubdate;
}

public String getResolutionX() {
    return resolutionX;
}

public Double getResolutionY() {
    return resolutionY;
}

public Double getShapeArea() {
    return shapeArea;
}

public Double getShapeLength() {
    return shapeLength;
}

public String getSource() {
    return source;
}

public Integer getStartDate() {
    return startDate;
}

public String getTag() {
    return tag;
}

public String getTitle() {
    return title;
}

public String getURL() {
    return uRL;
}

public String getVerticalDatum() {
    return verticalDatum;
}

public Object getZOrder() {
    return zOrder;
}

public void setAcquisitionDate(Long acquisitionDate) {
    this.acquisitionDate = acquisitionDate;
}

public void setBest(Integer best) {
    this.best = best;
}

public void setCategory(Integer category) {
    this.category = category;
}

public void setCdate(Object cdate) {
    this.cdate = cdate;
}

public void setCenterX(Double centerX) {
    this.centerX = centerX;
}

public void setCenterY(Double centerY) {
    this.centerY = centerY;
}

public void setDEMType(Integer dEMType) {
    this.dEMType = dEMType;
}

public void setDatasetID(String datasetID) {
    this.datasetID = datasetID;
}

public void setEndDate(String endDate) {
    this.endDate = endDate;
}

public void setGroupName(String groupName) {
    this.groupName = groupName;
}

public void setHighPS(Integer highPS) {
    this.highPS = highPS;
}

public void setLowPS(Double lowPS) {
    this.lowPS = lowPS;
}

public void setMaxPS(Integer maxPS) {
    this.maxPS = maxPS;
}

public void setMetadata(String metadata) {
    this.metadata = metadata;
}

public void setMinPS(Integer minPS) {
    this.minPS = minPS;
}

public void setName(String name) {
    this.name = name;
}

public void setProductName(String productName) {
    this.productName = productName;
}

public void setPubdate(Integer pubdate) {
    this.pubdate = pubdate;
}

public void setResolutionX(String resolutionX) {
    this.resolutionX = resolutionX;
}

public void setResolutionY(Double resolutionY) {
    this.resolutionY = resolutionY;
}

public void setShapeArea(Double shapeArea) {
    this.shapeArea = shapeArea;
}

public void setShapeLength(Double shapeLength) {
    this.shapeLength = shapeLength;
}

public void setSource(String source) {
    this.source = source;
}

public void setStartDate(Integer startDate) {
    this.startDate = startDate;
}

public void setTag(String tag) {
    this.tag = tag;
}

public void setTitle(String title) {
    this.title = title;
}

public void setURL(String uRL) {
    this.uRL = uRL;
}

public void setVerticalDatum(String verticalDatum) {
    this.verticalDatum = verticalDatum;
}

public void setZOrder(Object zOrder) {
    this.zOrder = zOrder;
}

}

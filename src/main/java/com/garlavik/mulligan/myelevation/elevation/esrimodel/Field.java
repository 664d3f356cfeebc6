package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One field descriptor of the profile's feature set.
 */
public class Field {

@Expose
@SerializedName("name")
private String name;
@Expose
@SerializedName("type")
private String type;
@Expose
@SerializedName("alias")
private String alias;

}

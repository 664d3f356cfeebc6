/*
 * One entry of the results list: Gson fills dataType and paramName as text and parses the nested
 * value object into a Value, the step through which features are reached.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

@Expose
@SerializedName("dataType")
private String dataType;
@Expose
@SerializedName("paramName")
private String paramName;
@Expose
@SerializedName("value")
private Value value;

public String getDataType() {
    return dataType;
}

public String getParamName() {
    return paramName;
}

public Value getValue() {
    return value;
}

public void setDataType(String dataType) {
    this.dataType = dataType;
}

public void setParamName(String paramName) {
    this.paramName = paramName;
}

public void setValue(Value value) {
    this.value = value;
}

}

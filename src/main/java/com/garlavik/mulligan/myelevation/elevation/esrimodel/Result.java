package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

public class Result {

@a_2
@c_2("dataType")
private String dataType;
@a_2
@c_2("paramName")
private String paramName;
/**
 * With no value set, getValue returns null, so check it before reading features or fields.
 */
@a_2
@c_2("value")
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

/*
 * Same two nullable identifiers as the Esri model's SpatialReference, but a separate type, so
 * values from one model cannot be passed where the other is expected without copying fields.
 */
package com.garlavik.mulligan.myelevation.elevation.nationalmap3depmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpatialReference {

@Expose
@SerializedName("latestWkid")
private Integer latestWkid;
@Expose
@SerializedName("wkid")
private Integer wkid;

public Integer getLatestWkid() {
    return latestWkid;
}

public Integer getWkid() {
    return wkid;
}

public void setLatestWkid(Integer latestWkid) {
    this.latestWkid = latestWkid;
}

public void setWkid(Integer wkid) {
    this.wkid = wkid;
}

}

/*
 * Holds two integer identifiers of a spatial reference as Gson reads them; both stay null when
 * their key is absent, and this type is distinct from the same-named class in the other model
 * package.
 */
package com.garlavik.mulligan.myelevation.elevation.esrimodel;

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

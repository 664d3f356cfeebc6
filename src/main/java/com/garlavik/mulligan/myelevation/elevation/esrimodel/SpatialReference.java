package com.garlavik.mulligan.myelevation.elevation.esrimodel;

import b.a.c.a.a_2;
import b.a.c.a.c_2;

/**
 * This has the same shape as the class of the same name in nationalmap3depmodel. Code that uses
 * both must fully qualify one.
 */
public class SpatialReference {

@a_2
@c_2("latestWkid")
private Integer latestWkid;
@a_2
@c_2("wkid")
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

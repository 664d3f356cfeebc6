package com.garlavik.mulligan.myelevation.realview;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "location" object of a Street View metadata reply: where the panorama was taken.
 */
class MetadataLocation {
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    Location getAndroidLocation() {
        Location l = new Location("");
        l.setLatitude(this.lat);
        l.setLongitude(this.lng);
        return l;
    }
}

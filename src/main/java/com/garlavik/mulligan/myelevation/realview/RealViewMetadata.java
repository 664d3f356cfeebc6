/*
 * A Gson model of a Street View metadata response. Only fields marked @Expose are filled, because
 * StreetViewController parses with excludeFieldsWithoutExposeAnnotation. @SerializedName maps the
 * JSON names to fields, for example pano_id to panoId. StreetViewController checks status and
 * distanceFromTarget to decide whether the button is offered.
 */
package com.garlavik.mulligan.myelevation.realview;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class RealViewMetadata {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("copyright")
    @Expose
    private String copyright;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("location")
    @Expose
    private MetadataLocation location;
    @SerializedName("pano_id")
    @Expose
    private String panoId;


    /**
     * Gives the metres from the given point to the panorama, using Location.distanceTo on the
     * Android form of the parsed location.
     */
    double distanceFromTarget(Location l) {
        return l.distanceTo(getMetadataLocation().getAndroidLocation());
    }

    public String getCopyright() {
        return this.copyright;
    }

    public String getDate() {
        return this.date;
    }

    MetadataLocation getMetadataLocation() {
        return this.location;
    }

    String getPanoId() {
        return this.panoId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMetadataLocation(MetadataLocation location) {
        this.location = location;
    }

    public void setPanoId(String panoId) {
        this.panoId = panoId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

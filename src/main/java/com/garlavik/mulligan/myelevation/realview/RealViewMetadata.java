package com.garlavik.mulligan.myelevation.realview;

import android.location.Location;

class RealViewMetadata {
    @b.a.c.a.c_2("status")
    @b.a.c.a.a_2
    private String status;
    @b.a.c.a.c_2("copyright")
    @b.a.c.a.a_2
    private String copyright;
    @b.a.c.a.c_2("date")
    @b.a.c.a.a_2
    private String date;
    @b.a.c.a.c_2("location")
    @b.a.c.a.a_2
    private MetadataLocation location;
    @b.a.c.a.c_2("pano_id")
    @b.a.c.a.a_2
    private String panoId;


    /**
     * Distance in metres from l to the panorama position. The metadata location must already be
     * set.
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

// Stand-in for the Google Maps SDK (play-services-maps, not served): keeps state in memory and draws nothing.
package com.google.android.gms.maps.model;

public class StreetViewPanoramaLink {
    public final String panoId;
    public final float bearing;

    public StreetViewPanoramaLink(String panoId, float bearing) {
        this.panoId = panoId;
        this.bearing = bearing;
    }
}

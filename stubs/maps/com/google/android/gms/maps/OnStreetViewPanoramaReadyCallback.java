// Stand-in for the Google Maps SDK (play-services-maps, not served): keeps state in memory and draws nothing.
package com.google.android.gms.maps;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}

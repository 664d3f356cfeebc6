package com.garlavik.mulligan.myelevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PointOfInterest;

/**
 * Implements {@link com.google.android.gms.maps.GoogleMap.OnPoiClickListener}
 * to respond to Point of Interest clicks on the map.
 */
class PoiClickListener implements GoogleMap.OnPoiClickListener {
    final MainActivity activity;

    PoiClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    // Called when POI is clicked.
    public void onPoiClick (PointOfInterest poi) {
        // The click is logged before the camera moves to the POI.
        AnalyticsHelper.logFeatureUse(activity,"POI Clicked on Map");

        // Only the POI's position and name are passed on. The remaining arguments stay null or
        // zero.
        activity.goToLocation(poi.latLng, null, 0.0F, 0, poi.name);
    }
}

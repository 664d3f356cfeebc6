/*
 * Opens the bookmark editor for the marker whose info window was long-pressed, looking up its data
 * by position.
 */
package com.garlavik.mulligan.myelevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowLongClickListener implements GoogleMap.OnInfoWindowLongClickListener {
    final MainActivity activity;

    InfoWindowLongClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onInfoWindowLongClick(Marker marker) {
        // The marker manager finds the data by the marker's LatLng, not by the Marker object.
        activity.openBookmarkEditor(activity.markerManager.getMarkerData(marker.getPosition()));
    }
}

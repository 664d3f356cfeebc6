/*
 * Tapping an empty spot on the map clears the selected marker position and hides the real view.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener {
    final MainActivity activity;

    MapClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Clears the selected position and hides the real view.
     **/
    public void onMapClick(LatLng latLng) {
        // Null means no selection; MarkerClickListener sets it again when an untagged marker is
        // tapped.
        activity.markerManager.setSelectedPosition(null);
        activity.setRealViewVisibility(View.INVISIBLE, activity.streetViewEnabled);
    }
}

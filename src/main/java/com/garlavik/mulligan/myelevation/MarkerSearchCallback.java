/*
 * Sends reverse geocoder results to the activity's showSearchResults. This is the same display
 * path that MarkerLoadCallback uses for forward lookups, so the two kinds of result look alike to
 * the user.
 */
package com.garlavik.mulligan.myelevation;

import com.garlavik.mulligan.myelevation.geocode.ReverseGeocoder.ReverseListener;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

import java.util.ArrayList;

/**
 * Passes the geocoder results to the activity.
 */
class MarkerSearchCallback implements ReverseListener {

    final MainActivity activity;

    MarkerSearchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<IMarkerData> results) {
        activity.showSearchResults(results);
    }
}

/*
 * Sends forward geocoder results to the activity's showSearchResults. MarkerSearchCallback uses
 * the same target for reverse lookups, so both kinds of search share one display path.
 */
package com.garlavik.mulligan.myelevation;

import com.garlavik.mulligan.myelevation.geocode.ForwardGeocoder.ForwardListener;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

import java.util.ArrayList;

/**
 * Passes the geocoder results to the activity.
 */
class MarkerLoadCallback implements ForwardListener {
    final MainActivity activity;

    MarkerLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<IMarkerData> results) {
        activity.showSearchResults(results);
    }
}

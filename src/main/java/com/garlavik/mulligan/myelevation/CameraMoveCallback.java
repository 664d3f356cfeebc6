package com.garlavik.mulligan.myelevation;

import android.location.Location;

import com.google.android.gms.maps.GoogleMap;

/**
 * When the camera move finishes, the GPS message is reset and, in street view mode, the readout is updated.
 */
class CameraMoveCallback implements GoogleMap.CancelableCallback {
    /**
     * The parent class activity.
     */
    final MainActivity activity;

    final Location location;

    /**
     * Instantiates a new camera move callback listener.
     *
     * @param activity the parent activity.
     * @param location
     */
    CameraMoveCallback(MainActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onFinish() {
        // This runs only when the move finishes. A cancelled move leaves the GPS message and the
        // street view readout unchanged.
        activity.showGpsMessage(null);
        if (activity.streetViewEnabled) {
            //update the street view readout for the new position
            activity.getStreetViewController().updateLocation(location);
        }
    }

    @Override
    public void onCancel() {
    }
}

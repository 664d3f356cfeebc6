/*
 * Runnable that moves the activity's camera to a stored marker's location, using the stored zoom
 * and animation type and passing the activity's map callback.
 */
package com.garlavik.mulligan.myelevation;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

/**
 * Runnable for centering the map on a marker
 */
class MarkerCenterTask implements Runnable {
    final MainActivity activity;
    final IMarkerData marker;
    final float zoom;
    final int animationType;

    MarkerCenterTask(MainActivity activity, IMarkerData marker, float zoom, int animationType) {
        this.activity = activity;
        this.marker = marker;
        this.zoom = zoom;
        this.animationType = animationType;
    }

    @Override
    public void run() {
        // The marker's location is read when the task runs, not when it is built.
        activity.getCameraController().moveToLocation(marker.getLocation(),
                false,
                activity.mapCallback,
                zoom,
                animationType);
    }
}

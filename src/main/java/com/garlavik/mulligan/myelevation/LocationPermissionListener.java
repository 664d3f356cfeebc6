package com.garlavik.mulligan.myelevation;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * The listener for the re/prompt for location services if the app is being run for the first time or
 * the user previously denied the request.
 */
class LocationPermissionListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;

    /**
     * Instantiates a new location permission listener.
     *
     * @param activity the parent activity.
     */
    LocationPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is closed and the user is prompted again for the location permission.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The dialog closes before the request. Fine and coarse location are requested together, and the
        // result returns to the activity's onRequestPermissionsResult with request code 7.
        dialog.dismiss();
        // request missing location permission
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                7);
    }
}

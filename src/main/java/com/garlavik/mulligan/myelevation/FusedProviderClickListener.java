/*
 * Handles the "change it to Fused" answer in the GPS timeout dialog by saving "Fused" as the
 * gpsUpdateProviderPreference value and restarting location tracking through the timeout task's
 * activity.
 */
package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

class FusedProviderClickListener implements DialogInterface.OnClickListener {
    final GpsTimeoutRunnable timeoutTask;

    FusedProviderClickListener(GpsTimeoutRunnable gpsTimeoutRunnable) {
        timeoutTask = gpsTimeoutRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int id) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(timeoutTask.activity.getApplicationContext());
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("gpsUpdateProviderPreference", "Fused");
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();

        // Tracking is stopped first and then started again, so it restarts after the provider
        // preference has changed.
        timeoutTask.activity.stopLocationTracking();
        // start it again with the new provider
        timeoutTask.activity.startLocationTracking(true);
    }

}

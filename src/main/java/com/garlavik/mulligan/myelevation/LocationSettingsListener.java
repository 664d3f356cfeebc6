package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;

    /**
     * Instantiates a new location settings listener.
     *
     * @param activity the parent activity.
     */
    LocationSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Open the location source settings on positive dialog answer.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result returns to the activity's onActivityResult with request code 2 when the user
        // comes back from settings.
        activity.startActivityForResult(intent, 2);
    }
}

/*
 * Reacts to the follow toggle by starting or stopping location tracking on the activity and
 * choosing a status text. If GPS is disabled, that text replaces the on or off text, and the text
 * is shown only for toggles not made by code.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;

import com.garlavik.mulligan.myelevation.customwidgets.FabToggleButton;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.utils.MessageUtils;

/**
 * Button callback for GPS following toggle
 */
class FabToggleHandler implements FabToggleButton.OnCheckChangedListener {
    final MainActivity activity;

    FabToggleHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(View checkedView, boolean isChecked, boolean machineCheck) {
        String textMsg = activity.getString(R.string.following_disabled);
        if (isChecked) {
            activity.startLocationTracking(false);
            textMsg = activity.getString(R.string.following_enabled);
        } else {
            activity.stopLocationTracking();
        }

        // Checked after tracking is started or stopped, so the tracking call still runs when GPS
        // is off; only the message changes.
        if (!LocationUtils.isGpsEnabled(activity)) {
            textMsg = activity.getString(R.string.gps_disabled_in_prefs);
        }

        // Only toggles that did not come from code (machineCheck false, e.g. user taps) show a message.
        if (!machineCheck) {
            MessageUtils.showMessage(activity, textMsg);
        }
    }

}

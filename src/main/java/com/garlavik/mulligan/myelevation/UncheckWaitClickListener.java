/*
 * Handles the "Yes" answer in the Fused GPS timeout dialog by unchecking the activity's service
 * toggle, turning off Follow Me mode.
 */
package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

class UncheckWaitClickListener implements DialogInterface.OnClickListener {
    final GpsTimeoutRunnable timeoutTask;

    UncheckWaitClickListener(GpsTimeoutRunnable gpsTimeoutRunnable) {
        timeoutTask = gpsTimeoutRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int id) {
        // With the toggle unchecked, later runs of GpsTimeoutRunnable skip their dialog, since
        // they test isChecked().
        timeoutTask.activity.serviceToggle.setChecked(false);
    }

}

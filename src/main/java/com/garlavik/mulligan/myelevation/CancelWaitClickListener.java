/*
 * Dialog button handler that cancels the dialog; the GPS timeout dialog uses it as "keep waiting"
 * for non-Fused providers.
 */
package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

class CancelWaitClickListener implements DialogInterface.OnClickListener {
    final GpsTimeoutRunnable timeoutTask;

    CancelWaitClickListener(GpsTimeoutRunnable gpsTimeoutRunnable) {
        timeoutTask = gpsTimeoutRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int id) {
        // Cancelling closes the dialog without changing any provider setting.
        dialogInterface.cancel();
    }

}

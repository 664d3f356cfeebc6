/*
 * Dialog button handler that cancels the dialog; the GPS timeout dialog uses it as "keep waiting"
 * for the Fused provider.
 */
package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GpsTimeoutRunnable timeoutTask;

    CancelClickListener(GpsTimeoutRunnable gpsTimeoutRunnable) {
        timeoutTask = gpsTimeoutRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int id) {
        // cancel() also fires any OnCancelListener set on the dialog.
        dialogInterface.cancel();
    }
}

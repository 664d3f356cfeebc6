/*
 * Dialog button handler that dismisses the dialog and, only when built with finishOnClose true,
 * also finishes the Activity wrapped by the given AlertContextWrapper.
 */
package com.garlavik.mulligan.myelevation;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final AlertContextWrapper context;
    final boolean finishOnClose;

    FinishOnClickListener(AlertContextWrapper context, boolean finishOnClose) {
        this.context = context;
        this.finishOnClose = finishOnClose;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();

        // The cast needs the wrapper's base context to be an Activity, or it throws
        // ClassCastException.
        if (finishOnClose) {
            ((Activity) context.getBaseContext()).finish();
        }
    }
}

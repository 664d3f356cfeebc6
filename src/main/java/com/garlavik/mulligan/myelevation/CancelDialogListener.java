package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

/**
 * Cancels the dialog when clicked.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;

    /**
     * Instantiates a new cancel dialog listener.
     *
     * @param activity the parent activity.
     */
    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Simply closes the open dialog.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // cancel() rather than dismiss() also fires any attached OnCancelListener, such as
        // FinishOnCancelListener.
        dialog.cancel();
    }
}

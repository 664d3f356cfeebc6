/*
 * Handles the positive button of WhatsNewDialog by dismissing the dialog it is attached to. It
 * changes no other state.
 */
package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

class WhatsNewDismissListener implements DialogInterface.OnClickListener {
    final WhatsNewDialog owner;

    WhatsNewDismissListener(WhatsNewDialog owner) {
        this.owner = owner;
    }

    /*
     * This simply dismisses the dialog.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

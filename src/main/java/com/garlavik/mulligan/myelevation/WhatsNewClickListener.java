/*
 * Acts as the snackbar's What's New action and opens a new WhatsNewDialog on the snackbar's
 * activity for each click.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;

class WhatsNewClickListener implements View.OnClickListener {

    final WhatsNewSnackbar owner;

    WhatsNewClickListener(WhatsNewSnackbar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new WhatsNewDialog(owner.activity).show();
    }
}

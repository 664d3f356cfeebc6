package com.garlavik.mulligan.myelevation;

import android.view.View;

/**
 * Finishes the terms and conditions activity when clicked.
 */
class CloseOnClickListener implements View.OnClickListener {
    /**
     * The parent class activity.
     */
    final TermsConditionsActivity activity;

    /**
     * Instantiates a new close on click listener.
     *
     * @param activity the parent activity
     */
    CloseOnClickListener(TermsConditionsActivity activity) {
        this.activity = activity;
    }

    /*
     * Close this activity when button is clicked.
     */
    @Override
    public void onClick(final View view) {
        // Finishing here records no acceptance, unlike TermsAcceptClickListener, which stores the
        // accepted version code first.
        activity.finish();
    }
}

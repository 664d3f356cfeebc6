package com.garlavik.mulligan.myelevation;

import android.view.View;

/**
 * Finishes the extended info activity when clicked.
 */
class ExtendedInfoCloseListener implements View.OnClickListener {

    /**
     * The parent class activity.
     */
    final ExtendedInfo info;

    /**
     * Instantiates a new ExtendedInfoCloseListener.
     *
     * @param info the parent activity
     */
    ExtendedInfoCloseListener(ExtendedInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Only finishes the activity. Nothing is saved and no result is set.
        info.finish();
    }

}

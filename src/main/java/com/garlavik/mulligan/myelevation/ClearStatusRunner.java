/*
 * Runnable that blanks the GPS status message by passing an empty string to the activity's
 * showGpsMessage.
 */
package com.garlavik.mulligan.myelevation;

/**
 * Runnable that clears the status message
 */
class ClearStatusRunner implements Runnable {
    final MainActivity activity;

    ClearStatusRunner(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGpsMessage("");
    }
}

/*
 * Clears the GPS message by passing null to showGpsMessage when posted through a handler.
 */
package com.garlavik.mulligan.myelevation;

class ResetSearchRunnable implements Runnable {
    final MainActivity activity;

    ResetSearchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGpsMessage(null);
    }
}

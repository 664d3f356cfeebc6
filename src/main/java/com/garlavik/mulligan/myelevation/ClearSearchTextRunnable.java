/*
 * Blanks the GPS message when run from a handler. It passes an empty string, where
 * ResetSearchRunnable passes null to showGpsMessage.
 */
package com.garlavik.mulligan.myelevation;

/**
 * Shows an empty GPS message.
 */
class ClearSearchTextRunnable implements Runnable {
    final MainActivity activity;

    ClearSearchTextRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGpsMessage("");
    }
}

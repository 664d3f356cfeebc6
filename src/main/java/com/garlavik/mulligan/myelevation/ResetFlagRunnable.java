package com.garlavik.mulligan.myelevation;

/**
 * Used to reset the back pressed flag.
 */
class ResetFlagRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the flag so the next back press counts as a first press.
        activity.backPressedOnce = false;
    }
}

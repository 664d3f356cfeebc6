/*
 * Flips the activity's night mode switch to the opposite checked state. setChecked notifies any
 * change listener attached to the switch.
 */
package com.garlavik.mulligan.myelevation;

class ToggleNightModeSwitchRunnable implements Runnable {
    final MainActivity activity;

    ToggleNightModeSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.nightModeSwitch.setChecked(!activity.nightModeSwitch.isChecked());
    }
}

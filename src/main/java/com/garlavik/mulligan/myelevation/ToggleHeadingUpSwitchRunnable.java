/*
 * Flips the activity's heading-up switch to the opposite checked state. setChecked notifies any
 * change listener attached to the switch.
 */
package com.garlavik.mulligan.myelevation;

class ToggleHeadingUpSwitchRunnable implements Runnable {

    final MainActivity activity;

    ToggleHeadingUpSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.headingUpSwitch.setChecked(!activity.headingUpSwitch.isChecked());
    }
}

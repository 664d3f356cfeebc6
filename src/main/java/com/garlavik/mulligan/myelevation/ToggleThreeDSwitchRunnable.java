/*
 * Flips the activity's 3D switch to the opposite checked state. setChecked notifies any change
 * listener attached to the switch.
 */
package com.garlavik.mulligan.myelevation;

class ToggleThreeDSwitchRunnable implements Runnable {
    final MainActivity activity;

    ToggleThreeDSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.threeDSwitch.setChecked(!activity.threeDSwitch.isChecked());
    }
}

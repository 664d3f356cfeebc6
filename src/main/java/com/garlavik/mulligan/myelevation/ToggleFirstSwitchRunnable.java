package com.garlavik.mulligan.myelevation;

class ToggleFirstSwitchRunnable implements Runnable {

    final MainActivity activity;

    ToggleFirstSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Flipping the checked state fires any change listener attached to the switch.
        activity.headingUpSwitch.setChecked(!activity.headingUpSwitch.isChecked());
    }
}

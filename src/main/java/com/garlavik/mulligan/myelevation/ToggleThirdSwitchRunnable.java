package com.garlavik.mulligan.myelevation;

class ToggleThirdSwitchRunnable implements Runnable {
    final MainActivity activity;

    ToggleThirdSwitchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Flipping the checked state fires any change listener attached to the switch.
        activity.nightModeSwitch.setChecked(!activity.nightModeSwitch.isChecked());
    }
}

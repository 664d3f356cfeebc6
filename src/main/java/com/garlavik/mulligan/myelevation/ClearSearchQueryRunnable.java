/*
 * When run, shows an empty GPS message on the activity of the marker choice listener.
 */
package com.garlavik.mulligan.myelevation;

class ClearSearchQueryRunnable implements Runnable {
    final MarkerChoiceListener owner;

    ClearSearchQueryRunnable(MarkerChoiceListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showGpsMessage("");
    }
}

/*
 * When run, opens the activity's navigation drawer from its start edge.
 */
package com.garlavik.mulligan.myelevation;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

class OpenDrawerRunnable implements Runnable {
    final MainActivity activity;
    OpenDrawerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final DrawerLayout drawer =
                activity.findViewById(R.id.drawer_layout);

        // Skipped when the current layout has no drawer_layout view, so nothing is thrown.
        if (drawer != null) {
            drawer.openDrawer(Gravity.START);
        }
    }
}

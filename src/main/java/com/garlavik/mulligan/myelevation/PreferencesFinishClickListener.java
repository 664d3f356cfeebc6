/*
 * Click handler that finishes the given Preferences activity, closing the settings screen.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;

class PreferencesFinishClickListener implements View.OnClickListener {
    final Preferences activity;

    PreferencesFinishClickListener(Preferences prefs) {
        activity = prefs;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
} // end class

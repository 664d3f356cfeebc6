/*
 * Compares the installed versionCode with last_version_code in the default preferences. On a new
 * version, or when alwaysShow is set, it saves the current code and builds a ten-second styled
 * snackbar whose What's New action opens WhatsNewDialog. createSnackbar returns null when nothing
 * changed or the package lookup fails. The snackbar is never shown here, so callers must show the
 * returned snackbar themselves.
 */
package com.garlavik.mulligan.myelevation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.garlavik.mulligan.myelevation.utils.ErrorReporter;

/**
 * <p>
 * Creates a What's New Snackbar with an action for displaying the dialog.
 */
class WhatsNewSnackbar {

    WhatsNewSnackbar(Activity activity) {
        this.activity = activity;
    }

    Activity activity;

    Snackbar createSnackbar(boolean alwaysShow) {
        Snackbar snackbar = null;
        try {
            final PackageInfo pi = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
            final long lastVersionCode = settings.getLong("last_version_code", 0);
            // Example: a stored 12, an installed 12 and alwaysShow false return null. An installed
            // 13 continues and stores 13.
            if (pi.versionCode == lastVersionCode && !alwaysShow) {
                //do nothing
                return snackbar;
            }

            SharedPreferences.Editor prefs = settings.edit();
            // The code is saved before the snackbar is built, so the next launch of the same
            // version skips it.
            prefs.putLong("last_version_code", pi.versionCode);
            prefs.apply();


            int color = ContextCompat.getColor(activity, R.color.primaryColor);

            String msg = "Upgraded to version " + pi.versionName;
            // 10000 is a custom duration in milliseconds.
            snackbar = Snackbar.make(activity.findViewById(android.R.id.content), msg, 10000);
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.setAction("What's New", new WhatsNewClickListener(this));

            snackbar.getView().setBackgroundColor(color);
            TextView textView = snackbar.getView()
                    .findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(null, Typeface.BOLD);

        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report("WhatsNewSnackBar -" + e.toString(), activity.getApplication());
        }
        return snackbar;
    }
}

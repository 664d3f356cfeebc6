package com.garlavik.mulligan.myelevation;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * GlobalState sets up the custom crash handler and the analytics
 * settings at startup.
 * <p>
 * This derives from android.app.Application
 */

public class GlobalState extends Application {
    public void onCreate() {

        // load the AsyncTask class early; any failure here is ignored
        try {
            // This runs before super.onCreate(), so the class is loaded ahead of all other startup
            // work.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        super.onCreate();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key is written only once, on first start, so analytics defaults to on and the
        // setting's later value is kept.
        if (!sharedPrefs.contains("useAnalytics")) {
            sharedPrefs.edit().putBoolean("useAnalytics", true).apply();
        }
        // Stores each setting's default from R.xml.preferences once, so every reader sees one value.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // The fallback true matches the default written above.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled((sharedPrefs.getBoolean("useAnalytics", true))); // false disable

        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
    }

    /**
     * Private Thread.UncaughtExceptionHandler instance for GlobalState
     */
    private class CrashReportHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Get an instance of the default UncaughtExceptionHandler
         */
        private Thread.UncaughtExceptionHandler defaultUEH;

        CrashReportHandler() {
            // The current default handler is captured before onCreate replaces it, so crashes can
            // still be passed on.
            defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        }

        /**
         * After an uncaught Exception occurs, it is logged and then passed on
         * to the default handler.
         *
         * @param t the calling Thread
         * @param e the Exception
         */
        public void uncaughtException(Thread t, Throwable e) {
            String type;
            // The report is labelled by the cause's class name, or "Undetermined" when there is no
            // cause.
            if (e.getCause() == null) {
                type = "Undetermined";
            } else {
                type = e.getCause().getClass().getSimpleName();
            }
            // The crash is logged first and then handed to the previous handler, so normal crash
            // handling still runs.
            AnalyticsHelper.logException(getBaseContext(), type, e);

            // Generate default unhandled Exception for system
            defaultUEH.uncaughtException(t, e);
        }
    }

} // end GlobalState

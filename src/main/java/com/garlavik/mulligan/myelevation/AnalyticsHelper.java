package com.garlavik.mulligan.myelevation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

/**
 * Small class containing methods for sending Firebase Analytics events.
 */
public class AnalyticsHelper {
    /**
     * Send current activity's screen name to Firebase Analytics.
     *
     * @param activity    - the current open activity
     * @param screenName- name of the screen loaded
     */
    public static void trackScreen(final Activity activity, final String screenName) {
        // Any exception, including one from a null activity, is swallowed so analytics never
        // interrupts the screen being shown.
        try {
            FirebaseAnalytics.getInstance(activity.getBaseContext()).setCurrentScreen(activity,
                    screenName, null /* class override */);
        } catch (Exception e) {
        }
    }

    /**
     * Report to Analytics on an exception that was caught.
     *
     * @param context   - the current context of this event
     * @param caughtIn
     * @param exception - the caught exception or error
     */
    public static void logException(Context context, final String caughtIn, Throwable exception) {
        try {
            // A null message is replaced so the event still carries a name. A null exception
            // throws here and is ignored.
            String message = exception.getMessage() != null ? exception.getMessage() : "Unknown error";
            logEvent(context,"Eaten_Exception", caughtIn, message, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Report to Analytics when the preference value was changed.
     *
     * @param context - the current context of this event
     * @param key     the key of the value that was changed.
     * @param value   the new value that was entered.
     */
    static void logPreferenceChange(Context context, String key, String value) {
        logEvent(context,"Preference_Change", key, value, 1);
    }

    /**
     * Report an elevation service error to Analytics.
     *
     * @param context      - the current context of this event
     * @param ip
     * @param status
     * @param responseCode
     */
    static void logServiceError(Context context, String ip, String status, int responseCode) {
        // The IP goes into the item category, the status into the item name and the response code
        // into the numeric value.
        logEvent(context,"Elevation_Service_Errors", ip, status, responseCode);
    }

    /**
     * Report an elevation service request to Analytics.
     *
     * @param ip
     * @param responseCode
     */
    public static void logServiceRequest(Context context, final String ip, final int responseCode) {
        logEvent(context,"Elevation_Service_Requests", ip, null, responseCode);
    }

    /**
     * Send only a generic feature use event to Firebase Analytics.
     *
     * @param caughtIn the event name or location
     */
    public static void logFeatureUse(Context context, String caughtIn) {
        logEvent(context,"Feature_Use", caughtIn, null, 1);
    }

    /**
     * Wrapper for actually logging events and exceptions created by the above  logging calls.
     *
     * @param context the current context of this event
     * @param eventName the event name
     * @param caughtIn
     * @param value
     * @param data
     */
    private static void logEvent(Context context, String eventName, String caughtIn, String value, int data) {
        // Every exception is caught here, so callers need no handling of their own and a failed
        // event is simply dropped.
        try {
            // Category and name are cut to 100 characters
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, LocationUtils.truncate(caughtIn, 100));
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, LocationUtils.truncate(value, 100));
            params.putLong(FirebaseAnalytics.Param.VALUE, data);
            // Event names are fixed underscore strings because Firebase accepts only letters,
            // digits and underscores in event names.
            FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
        } catch (Exception e) {
            // Logging failures are ignored.
        }
    }
}

/*
 * Records FirebaseAnalytics calls instead of sending them, so tests can compare the exact order of
 * collection switches and events.
 */
package com.garlavik.mulligan.myelevation;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test shadow of FirebaseAnalytics: records collection switches and logged events, in order, as
 * "collect:true" and "Event_Name|category|name".
 */
@Implements(FirebaseAnalytics.class)
public class AnalyticsShadow {
    /**
     * Static, so every shadow instance writes to the one list; nothing here clears it between
     * tests.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        calls.add("collect:" + enabled);
    }

    @Implementation
    public void logEvent(String name, Bundle params) {
        // A missing category or name reads null from the Bundle and appears as "null" in the
        // entry.
        calls.add(name + "|" + params.getString(FirebaseAnalytics.Param.ITEM_CATEGORY)
                + "|" + params.getString(FirebaseAnalytics.Param.ITEM_NAME));
    }
}

/*
 * Shared base for Robolectric tests of MainActivity. Before each test it starts the StandInServer,
 * stores accepted terms and the Satellites location source, grants both location permissions and
 * makes AsyncTask work run at once on the calling thread. Subclasses call start to build and set
 * up the activity, then drive it through helpers that feed GPS fixes, read views, press dialog
 * buttons, round-trip through Settings and long-press the map. Most helpers end by idling the main
 * looper, so posted work has run before the test asserts. After any rebuild of the controller,
 * started must be called so that activity and map point at the current instance.
 */
package com.garlavik.mulligan.myelevation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** What the main-screen tests share: terms accepted, location granted, the stand-in server, tasks run at once. */
abstract class MainScreenTest {
    static final double LAT = 38.8409, LNG = -105.0423; // Pikes Peak in stubs/data/places.json
    /**
     * Set by start and used again by changeSettings and by subclasses to pause, resume or recreate
     * the activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GoogleMap map;

    @Before
    public void setUpMainScreen() throws Exception {
        StandInServer.start();
        prefs().edit().putLong("last_version_code_terms_conditions", 1) // as the terms screen stores it
                .putString("gpsUpdateProviderPreference", "Satellites").commit(); // fixes come from LocationManager
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the executor swapped for Runnable::run, each executed task does its background work
        // at once on the thread that executes it, and its results are then posted to the main
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return started();
    }

    /**
     * Kept apart from start so a test can rebuild through controller.recreate() and then refresh
     * activity and map from the new instance.
     */
    MainActivity started() {
        activity = controller.get();
        idle();
        // Read only after idling, once the work posted during setup has run.
        map = activity.getCameraController().getMap();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Moves the paused main looper's clock forward by the given seconds and runs every delayed
     * message that falls due within that span.
     */
    static void idleFor(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** A fix from the platform LocationManager (the "Satellites" source); bearing < 0 for none. */
    static void fix(double lat, double lng, float bearing) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setAccuracy(5);
        // A negative bearing leaves the Location without one, so hasBearing() stays false.
        if (bearing >= 0) l.setBearing(bearing);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The shadowed LocationManager hands the fix to its registered listeners; the idle that
        // follows runs any callbacks they posted to the main looper.
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The latest dialog must be an AndroidX AlertDialog, or this cast throws.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String dialogTitle() {
        // The title view id comes from the appcompat library because the dialog uses the AndroidX
        // alert layout.
        return ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void pressPositive() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens Settings from the drawer, stores the given change there and comes back. */
    void changeSettings(String key, Object value) {
        activity.findViewById(R.id.drawerSettings).performClick();
        // The drawer item must start Preferences for a result; the assertion fails otherwise.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Preferences.class.getName(), settings.intent.getComponent().getClassName());
        // The preference is written while the activity is paused, as it would be while the
        // Settings screen covers it.
        controller.pause();
        if (value instanceof Boolean) prefs().edit().putBoolean(key, (Boolean) value).commit();
        else prefs().edit().putString(key, (String) value).commit();
        // Settings is answered with RESULT_CANCELED and no data; the test only needs the result
        // delivered before the resume.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        idle();
    }

    /** Long-presses the map there and returns the finished marker. */
    com.google.android.gms.maps.model.Marker longPress(double lat, double lng) {
        map.performMapLongClick(new LatLng(lat, lng));
        idle();
        // Relies on the finished load having opened the new marker's info window; otherwise this
        // returns whatever marker shows one, if any.
        return map.getInfoWindowMarker();
    }
}

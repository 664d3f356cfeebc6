/*
 * Opens the Preferences activity under Robolectric and checks its SettingsFragment. It covers
 * category order and style, the kind and stored default of each key, the provider and units
 * entries, and the up arrow. It also covers when the Google Maps option is visible and enabled,
 * the notice for location following, the analytics log of changes, and that turning Street View
 * off hides the button on the main screen. setUp stores accepted terms. open builds, sets up and
 * shows the activity, idles the looper and finds the fragment in settingsContainer, so that pref
 * can look keys up. AnalyticsShadow keeps the analytics calls in order, which lets one test
 * compare the whole sequence.
 */
package com.garlavik.mulligan.myelevation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import org.robolectric.RuntimeEnvironment;

import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.utils.MyPreferenceCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings screen and the rules of its fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsShadow.class)
public class SettingsTest {
    private SharedPreferences prefs;
    /**
     * Replaced by each open call, so pref always reads from the latest fragment.
     */
    private Preferences activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putLong("last_version_code_terms_conditions", 1).commit(); // terms accepted
    }

    private void open() {
        open(new Intent(RuntimeEnvironment.getApplication(), Preferences.class));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(Preferences.class, intent).setup().visible().get();
        // Idling before the lookup lets the fragment added during setup be attached so
        // findFragmentById finds it.
        shadowOf(getMainLooper()).idle();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /**
     * Generic so callers can assign the result to ListPreference or SwitchPreference without a
     * cast; a wrong type throws ClassCastException at that assignment.
     */
    private <T extends Preference> T pref(String key) {
        return fragment.findPreference(key);
    }

    @Test
    public void opensWithEachCategoryAndEveryKey() {
        open();
        PreferenceScreen screen = fragment.getPreferenceScreen();
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Every top-level item must be a MyPreferenceCategory; the titles are collected in
            // screen order.
            assertTrue(screen.getPreference(i) instanceof MyPreferenceCategory);
            categories.add(screen.getPreference(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Readout", "Map", "Street View", "GPS", "Privacy"), categories);
        // keys read with getString are lists whose stored default is one of their values
        for (String key : new String[]{"unitsPref", "coordinatePreference", "elevationSizePreference",
                "gpsUpdateFreqPreference", "gpsSensitivityPreference", "gpsUpdateProviderPreference"}) {
            ListPreference list = pref(key);
            // findIndexOfValue returns -1 when the stored string is not one of the list's values,
            // so this fails for a missing default or one outside the list.
            assertTrue(key, list.findIndexOfValue(prefs.getString(key, null)) >= 0);
        }
        for (String key : new String[]{"useAnalytics", "streetViewPreference", "googleMapsForStreetViewPreference",
                "gpsAllowLocationFollowingPreference", "cycleReadoutValuesPreference", "moreInfoPreference", "showParcelsOnMap"}) {
            assertTrue(key, pref(key) instanceof SwitchPreference);
        }
        ListPreference provider = pref("gpsUpdateProviderPreference");
        // Order matters: Fused is first and Satellites second, and each label must contain the
        // matching string resource.
        assertArrayEquals(new CharSequence[]{"Fused", "Satellites"}, provider.getEntryValues());
        assertTrue(provider.getEntries()[0].toString().contains(activity.getString(R.string.gps_fused_selection)));
        assertTrue(provider.getEntries()[1].toString().contains(activity.getString(R.string.gps_satellite_selection)));
        ListPreference units = pref("unitsPref");
        // The entry whose value is the string "true" is the one labelled in feet.
        assertTrue(units.getEntries()[units.findIndexOfValue("true")].toString().startsWith("Feet"));

        // category titles: large, bold, primaryColor, as written
        TextView title = fragment.getListView().getChildAt(0).findViewById(android.R.id.title);
        assertEquals("Readout", title.getText().toString());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertFalse(title.isAllCaps());
        assertEquals(ContextCompat.getColor(activity, R.color.primaryColor), title.getCurrentTextColor());

        // the toolbar's up arrow closes the screen
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The up arrow is found as an ImageButton child of the toolbar; clicking it must
            // finish the activity.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googleMapsOptionNeedsStreetViewAvailableAndOn() {
        open();
        // Robolectric's package manager starts with no Google Maps package, so the option is
        // hidden.
        assertFalse(pref("googleMapsForStreetViewPreference").isVisible()); // no Google Maps app

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once the package is installed, the screen is opened again so the fragment checks the
        // package anew.
        shadowOf(activity.getPackageManager()).installPackage(maps);
        // With Street View off, the option is visible but disabled; toggling the switch then
        // enables and disables it at once, without reopening.
        prefs.edit().putBoolean("streetViewPreference", false).commit();
        open();
        Preference googleMaps = pref("googleMapsForStreetViewPreference");
        assertTrue(googleMaps.isVisible());
        assertFalse(googleMaps.isEnabled());
        SwitchPreference streetView = pref("streetViewPreference");
        streetView.setChecked(true);
        assertTrue(googleMaps.isEnabled());
        streetView.setChecked(false);
        assertFalse(googleMaps.isEnabled());
    }

    @Test
    public void followingOffShowsNoticeAndEveryChangeIsLogged() {
        open();
        AnalyticsShadow.calls.clear();
        ((SwitchPreference) pref("gpsAllowLocationFollowingPreference")).setChecked(false);
        // Turning following off must show a dialog whose message begins with the notice text.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(notice.getText().toString().startsWith("The application will not track your location"));

        SwitchPreference analytics = pref("useAnalytics");
        analytics.setChecked(false);
        analytics.setChecked(true);
        ((ListPreference) pref("gpsUpdateProviderPreference")).setValue("Satellites");
        ((ListPreference) pref("unitsPref")).setValue("false");
        // Each entry pairs a setting's title with its new value; list settings log the entry's
        // label, so unitsPref "false" appears as its metric label while the provider value appears
        // as Satellites.
        assertEquals(Arrays.asList(
                "Preference_Change|Location following|false",
                "Preference_Change|Usage statistics|false", "collect:false", // logged, then switched off
                "collect:true", "Preference_Change|Usage statistics|true", // switched on, then logged
                "Preference_Change|Location provider|Satellites",
                "Preference_Change|Units|Meters, kilometers, °C"), AnalyticsShadow.calls);
    }

    @Test
    public void streetViewTurnedOffInSettingsHidesTheMainScreenButton() throws Exception {
        // This test drives MainActivity itself, so it starts the server and the immediate executor
        // that MainScreenTest would otherwise set up.
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Location london = LocationUtils.toLocation(51.500729, -0.124625);
        // onLocation is called directly with a point in London; one second of looper time lets the
        // resulting work finish, after which the button is expected to show.
        main.get().onLocation(london);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = main.get().findViewById(R.id.streetViewButton);
        assertEquals(View.VISIBLE, button.getVisibility());

        main.get().findViewById(R.id.drawerSettings).performClick();
        // The intent MainActivity started is reused to open the settings screen, as the system
        // would.
        Intent settings = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Paused before the settings screen opens, as when that screen covers the main one.
        main.pause();
        open(settings);
        // performClick goes through the preference's own click handling, which must store false.
        pref("streetViewPreference").performClick(); // the user taps the switch off
        assertFalse(prefs.getBoolean("streetViewPreference", true));
        activity.finish();
        // The settings screen finishes and its result is delivered before the resume, in the same
        // order as a real return.
        shadowOf(main.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        main.resume();
        // A fresh location after the resume must leave the button hidden now that the setting is
        // off.
        main.get().onLocation(london);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.getVisibility() != View.VISIBLE);
    }
}

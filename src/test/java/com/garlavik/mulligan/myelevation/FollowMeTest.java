/*
 * Checks location following on MainActivity using the fields and helpers inherited from
 * MainScreenTest, such as activity, map, start, fix, idleFor and the dialog helpers. Preferences,
 * permissions and system settings are seeded before start(), so the first screen already sees
 * them; fix's third argument becomes the bearing in the heading-up checks. The tests cover what
 * each fix does to the dot, readouts and camera, how settings, permissions and turned-off location
 * change tracking, the escalating GPS-not-locking dialogs, readout taps, the drawer switches,
 * back-to-exit, the what's-new snackbar and the rate-us strip.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;

import com.garlavik.mulligan.myelevation.d.FusedLocationSource;
import com.garlavik.mulligan.myelevation.d.GpsLocationSource;
import com.garlavik.mulligan.myelevation.gps.LocationSettingsGuidance;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.material.R.id;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Following the user and the screen around the map. */
@RunWith(RobolectricTestRunner.class)
public class FollowMeTest extends MainScreenTest {
    /**
     * 0.0009 degrees times about 111,000 m per degree of latitude gives about 100 m, so each step
     * moves the fix north by a fixed distance.
     */
    private static final double M100 = 0.0009; // about 100 m of latitude

    @Test
    public void eachFixMovesTheDotReadoutAndCameraAndTheButtonTogglesFollowing() {
        start();
        // Following starts on by default, with the map's source matching the default Satellites
        // provider.
        assertTrue(activity.serviceToggle.isChecked());
        assertTrue(map.getLocationSource() instanceof GpsLocationSource); // "Satellites"
        assertEquals("Waiting for location...", text(R.id.txtStatus));
        fix(LAT, LNG, -1);
        assertEquals(LAT, map.getMyLocation().getLatitude(), 1e-9);
        // The first fix hides the waiting status and fills the coordinate readout with five
        // decimal places.
        assertEquals(View.GONE, activity.findViewById(R.id.txtStatus).getVisibility());
        assertEquals("38.84090, -105.04230", text(R.id.txtLatLon));
        // Only checks that a digit appears; the message argument shows the actual text on failure.
        assertTrue(text(R.id.txtEle), text(R.id.txtEle).matches(".*\\d+.*"));
        // Feet are the default unit, and the unit text carries its own leading space.
        assertEquals(" ft.", text(R.id.txtUnits));
        CameraPosition camera = map.getCameraPosition();
        assertEquals(LAT, camera.target.latitude, 1e-9);
        // The first fix centres the camera at zoom 18; the next one, about 100 m north, moves the
        // target along.
        assertEquals(18f, camera.zoom, 0);
        fix(LAT + M100, LNG, -1);
        assertEquals(LAT + M100, map.getCameraPosition().target.latitude, 1e-9);

        // Each click flips following and says so in a toast; off also turns off the my-location
        // layer.
        activity.serviceToggle.performClick();
        assertEquals("Follow Me disabled", toast());
        assertFalse(map.isMyLocationEnabled());
        activity.serviceToggle.performClick();
        assertEquals("Follow Me enabled", toast());
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void followingTurnedOffInSettingsTracksNothing() {
        // With following forbidden in preferences, the toggle starts unchecked and a click only
        // explains why, leaving toggle and map layer off.
        prefs().edit().putBoolean("gpsAllowLocationFollowingPreference", false).commit();
        start();
        assertFalse(activity.serviceToggle.isChecked());
        assertFalse(map.isMyLocationEnabled());
        activity.serviceToggle.performClick();
        assertEquals("Location following is turned off in preferences", toast());
        assertFalse(activity.serviceToggle.isChecked());
        assertFalse(map.isMyLocationEnabled());
    }

    @Test
    public void settingsTakeEffectWhenComingBack() {
        start();
        fix(LAT, LNG, -1);
        assertEquals(" ft.", text(R.id.txtUnits));
        // The readout is read after the next fix, which shows metres once unitsPref is "false".
        changeSettings("unitsPref", "false");
        fix(LAT + M100, LNG, -1);
        assertEquals(" M", text(R.id.txtUnits));
        changeSettings("gpsUpdateProviderPreference", "Fused");
        // Switching the provider to Fused replaces the map's location source and keeps the
        // my-location layer on.
        assertTrue(map.getLocationSource() instanceof FusedLocationSource);
        assertTrue(map.isMyLocationEnabled());
        // The parcel colour is absent from the map style until showParcelsOnMap is on.
        assertFalse(map.getMapStyle().getJson().contains("#a0a0a0"));
        changeSettings("showParcelsOnMap", true);
        assertTrue(map.getMapStyle().getJson().contains("#a0a0a0")); // land parcels drawn
    }

    @Test
    public void gpsNotLockingOffersFusedThenToStopFollowing() {
        start();
        fix(LAT, LNG, -1); // a fix in time: no dialog
        // With a fix already received, waiting 31 more brings no dialog.
        idleFor(31);
        assertNull(ShadowDialog.getLatestDialog());

        // Turning following off and on restarts the wait with no fix, so the same wait now brings
        // the GPS Not Locking dialog.
        activity.serviceToggle.performClick();
        activity.serviceToggle.performClick();
        idleFor(31);
        assertEquals("GPS Not Locking", dialogTitle());
        press(DialogInterface.BUTTON_NEGATIVE); // keep waiting
        // Declining leaves the provider on Satellites.
        assertEquals("Satellites", prefs().getString("gpsUpdateProviderPreference", null));
        activity.serviceToggle.performClick();
        // A second restart brings the dialog again; accepting it writes Fused to the preference
        // and swaps the map's source.
        activity.serviceToggle.performClick();
        idleFor(31);
        pressPositive();
        assertEquals("Fused", prefs().getString("gpsUpdateProviderPreference", null));
        assertTrue(map.getLocationSource() instanceof FusedLocationSource);

        // Fused gets no fix either, so the next wait brings a dialog whose message offers to turn
        // off Follow Me; it is checked by message, not title.
        idleFor(31);
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("turn off \"Follow Me\""));
        // Accepting stops following entirely, toggle and map layer both.
        pressPositive();
        assertFalse(activity.serviceToggle.isChecked());
        assertFalse(map.isMyLocationEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.txtStatus).getVisibility()); // no "Waiting for location..." left
    }

    @Test
    public void asksForLocationPermissionAndGuidesWhenRefusedForGood() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are denied before start, so the first thing shown is the
        // permission dialog.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        assertEquals("Location Permission", dialogTitle());
        pressPositive();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code is passed back unchanged below, as the platform would.
        assertEquals(7, request.requestCode);
        assertEquals(2, request.requestedPermissions.length); // fine and coarse

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Robolectric only records the request, so the denied result is delivered by hand; the
        // refusal then opens LocationSettingsGuidance for a result.
        activity.onRequestPermissionsResult(7, request.requestedPermissions, denied);
        ShadowActivity.IntentForResult guidance = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationSettingsGuidance.class.getName(), guidance.intent.getComponent().getClassName());

        LocationSettingsGuidance screen = Robolectric.buildActivity(LocationSettingsGuidance.class, guidance.intent).setup().get();
        screen.findViewById(R.id.btnAppSettings).performClick();
        // The guidance screen opens this app's details page in system settings, again for a
        // result.
        ShadowActivity.IntentForResult appSettings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), appSettings.intent.getDataString());
        shadowOf(screen).receiveResult(appSettings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing()); // still not granted
        screen.findViewById(R.id.btnAppSettings).performClick();
        // Granting fine location alone is enough for the guidance to finish on the next return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());

        // Passing the guidance's result back and idling lets MainActivity turn on my-location.
        shadowOf(activity).receiveResult(guidance.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void refusingThePermissionDialogClosesTheApp() {
        shadowOf(RuntimeEnvironment.getApplication())
                .denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        // Declining the permission dialog finishes MainActivity.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationTurnedOffLeadsToTheSystemSettings() {
        // LOCATION_MODE 0 is LOCATION_MODE_OFF, so start finds location off and shows the settings
        // dialog.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        start();
        assertEquals("Location Settings", dialogTitle());
        assertFalse(map.isMyLocationEnabled());
        pressPositive();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The system settings screen is opened for a result with request code 2.
        assertEquals(2, settings.requestCode);
        // Mode 3 is LOCATION_MODE_HIGH_ACCURACY; it is set before the result comes back, so the
        // check on return finds location on.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE, 3);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void readoutTapsSwitchUnitsAndCycleCoordinateFormats() {
        // "9" selects the format whose readout starts with "OLC: ", the last in the cycle.
        prefs().edit().putString("coordinatePreference", "9").commit();
        start();
        fix(LAT, LNG, -1);
        assertTrue(text(R.id.txtLatLon).startsWith("OLC: "));
        // Tapping the elevation or the units text toggles between feet and metres.
        activity.findViewById(R.id.txtEle).performClick();
        assertEquals(" M", text(R.id.txtUnits));
        activity.findViewById(R.id.txtUnits).performClick();
        assertEquals(" ft.", text(R.id.txtUnits));
        activity.findViewById(R.id.txtLatLon).performClick(); // the last format wraps to the first
        assertEquals("38.84090, -105.04230", text(R.id.txtLatLon));
        // The tap also saves the new format, "1", to the preferences.
        assertEquals("1", prefs().getString("coordinatePreference", null));
    }

    @Test
    public void drawerSwitchesTurnHeadingUp3dAndNight() {
        start();
        fix(LAT, LNG, -1);
        // A one-element array lets the anonymous listener record the latest drawer state.
        int[] drawerState = {DrawerLayout.STATE_IDLE};
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawerState[0] = state;
            }
        });
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // navigation button
        idle();
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]); // sliding open (no frames are drawn here)

        activity.findViewById(R.id.rowThreeD).performClick();
        idle();
        assertTrue(activity.threeDSwitch.isChecked());
        // 3D tilts the camera to 68 degrees.
        assertEquals(68f, map.getCameraPosition().tilt, 0);
        activity.findViewById(R.id.rowHeadingUp).performClick();
        idle();
        fix(LAT + M100, LNG, 30);
        fix(LAT + 2 * M100, LNG, 120); // turned at most 45 degrees per fix
        // 30 to 120 is a 90-degree turn, capped at 45, so the bearing goes from 30 to 75.
        assertEquals(75f, map.getCameraPosition().bearing, 0);
        fix(LAT + 3 * M100, LNG, 340);
        fix(LAT + 4 * M100, LNG, 10); // across north: a turn of 30 degrees
        // 340 to 10 is 30 degrees across north, under the cap, so the bearing reaches 10.
        assertEquals(10f, map.getCameraPosition().bearing, 0);
        // Tilt stays at 68 while heading-up turns the camera.
        assertEquals(68f, map.getCameraPosition().tilt, 0);

        activity.findViewById(R.id.rowNightMode).performClick();
        idle();
        assertTrue(prefs().getBoolean("nightModePreference", false));
        // The night style's colour must appear in the map style JSON, and the elevation readout
        // turns white.
        assertTrue(map.getMapStyle().getJson().contains("#242f3e"));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.txtEle)).getCurrentTextColor());
        com.google.android.gms.maps.model.Marker marker = longPress(LAT, LNG);
        // In the Maps API a non-null getInfoWindow replaces the default frame, and getInfoContents
        // is then not used.
        assertNull(map.getInfoWindowAdapter().getInfoContents(marker)); // night: the whole window
        assertTrue(map.getInfoWindowAdapter().getInfoWindow(marker) != null);
    }

    @Test
    public void backTwiceExits() {
        start();
        // The first press only warns with a toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", toast());
        // After 3 units of idle time the warning has lapsed, so the next press only warns again,
        // and a press right after that exits.
        idleFor(3);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whatsNewShowsOncePerVersion() {
        start();
        // The snackbar ids come from the Material library's R, imported as id.
        assertTrue(text(id.snackbar_text).startsWith("Upgraded to version"));
        // The snackbar's action opens the what's-new dialog.
        activity.findViewById(id.snackbar_action).performClick();
        idle();
        assertTrue(dialogTitle().startsWith("New in My Elevation v"));
        // A second MainActivity in the same test finds this version already announced, so no
        // snackbar is shown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        started();
        assertNull(activity.findViewById(id.snackbar_text));
    }

    @Test
    public void rateUsShowsOnTheSeventhStartAndOpensTheStore() {
        // Seeds 6 recorded launches with install time now, so start() is the seventh.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingController", 0).edit()
                .putInt("rta_launch_times", 6).putLong("rta_install_date", System.currentTimeMillis()).commit();
        start();
        // The strip is checked only after 11 units of idle time.
        idleFor(11);
        View banner = activity.findViewById(R.id.rateUsLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.findViewById(R.id.txtRateUs).performClick();
        idleFor(1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent's data ends with "id=" plus this app's package name.
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
        // Rating also hides the strip at once.
        assertEquals(View.GONE, banner.getVisibility());
        rateUsStartAgain(14); // the 15th start would ask again, but the choice is remembered
        assertEquals(View.GONE, activity.findViewById(R.id.rateUsLayout).getVisibility());
    }

    /**
     * Sets the recorded launch count, then builds and starts a new MainActivity and idles as the
     * first start did.
     */
    private void rateUsStartAgain(int launches) {
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingController", 0).edit().putInt("rta_launch_times", launches).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        started();
        idleFor(11);
    }

    @Test
    public void rateUsStripClosesWithItsCloseButtonAndComesBackLater() {
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingController", 0).edit()
                .putInt("rta_launch_times", 6).putLong("rta_install_date", System.currentTimeMillis()).commit();
        start();
        idleFor(11);
        activity.findViewById(R.id.imgCloseRateUs).performClick();
        // Closing hides the strip without opening the store.
        idleFor(1);
        assertEquals(View.GONE, activity.findViewById(R.id.rateUsLayout).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // At the 15th start the strip shows again, since closing, unlike rating, is not
        // remembered.
        rateUsStartAgain(14);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rateUsLayout).getVisibility());
    }
}

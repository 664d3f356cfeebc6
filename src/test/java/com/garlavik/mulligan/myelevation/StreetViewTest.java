/*
 * Exercises the Street View activity and the main screen's Street View button under Robolectric.
 * The activity is opened with an intent carrying a "streetLocation" fix and a "mapBearing", and
 * the tests check which of three views is visible once the main looper idles: panorama, progress
 * bar or not-available text. The button test uses MainScreenTest's helpers (start, fix, longPress,
 * idleFor, changeSettings) and its shared activity, map and controller fields. It moves GPS fixes,
 * taps the map and a marker, then clicks the button and inspects the intent it starts.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Street View screen (panorama points of stubs/data/panoramas.json) and the main screen's Street View button. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewTest extends MainScreenTest {

    private static Location at(double lat, double lng) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /**
     * The bearing 135 is the value the first test expects the panorama camera to face. Idling the
     * main looper lets work posted during setup run before the caller asserts on visibility.
     */
    private static StreetView open(Location location) {
        Intent intent = new Intent().putExtra("streetLocation", location).putExtra("mapBearing", 135f);
        StreetView activity = Robolectric.buildActivity(StreetView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The panorama lives in a framework fragment found through getFragmentManager, and its root
     * view carries the visibility the tests check.
     */
    private static View panoramaView(StreetView activity) {
        return activity.getFragmentManager().findFragmentById(R.id.streetviewpanorama).getView();
    }

    @Test
    public void showsThePanoramaWithin200mTurnedToTheMapBearing() {
        StreetView activity = open(at(51.5020, -0.1246)); // 150 m from the London point
        assertEquals(View.VISIBLE, panoramaView(activity).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.streetViewNa).getVisibility());
        // A one-element array lets the lambda keep the panorama that is delivered asynchronously;
        // the idle below delivers that callback.
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        shadowOf(Looper.getMainLooper()).idle();
        // 135 equals the "mapBearing" extra passed by open, so the camera faces the map's heading
        // rather than its default.
        assertEquals(135f, panorama[0].getPanoramaCamera().bearing, 0f);
    }

    @Test
    public void saysNotAvailableWithoutAPanoramaNearby() {
        StreetView activity = open(at(51.5040, -0.1246)); // 365 m away
        // Beyond the 200 m range only the not-available text shows, and the progress bar and
        // panorama both end invisible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.streetViewNa).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbar).getVisibility());
        assertEquals(View.INVISIBLE, panoramaView(activity).getVisibility());
    }

    @Test
    public void mainScreenButtonFollowsFixesAndTapsAndOpensStreetViewOrTheGoogleMapsApp() {
        double lat = 51.500729, lng = -0.124625; // the London point
        start();
        View button = activity.findViewById(R.id.streetViewButton);
        fix(lat, lng, -1);
        idleFor(1); // reply, then the slide animation
        assertEquals(View.VISIBLE, button.getVisibility());
        // Tapping an empty spot on the map hides the button, even though the fix still sits on the
        // panorama point.
        map.performMapClick(new LatLng(0, 0));
        idleFor(1);
        assertNotEquals(View.VISIBLE, button.getVisibility());
        Marker marker = longPress(lat + 0.0001, lng); // 11 m north
        fix(LAT, LNG, -1); // far from any panorama
        idleFor(1);
        // The long-press marker does not by itself bring the button back once the fix has moved
        // away.
        assertNotEquals(View.VISIBLE, button.getVisibility());
        // Tapping the marker makes the button follow the marker, which is 11 m from the panorama
        // point.
        map.performMarkerClick(marker);
        idleFor(1);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Earlier started activities are cleared so that the next getNextStartedActivity returns
        // the intent from this click.
        shadowOf(activity).clearNextStartedActivities();
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetView.class.getName(), started.getComponent().getClassName());
        // The location passed on is the marker's, 0.0001 degrees north of the point, not the last
        // fix.
        assertEquals(lat + 0.0001, ((Location) started.getParcelableExtra("streetLocation")).getLatitude(), 1e-9);
        controller.pause().resume(); // back from Street View: the button stays
        idleFor(1);
        assertEquals(View.VISIBLE, button.getVisibility());

        // commit writes synchronously, so the next click already sees the preference and starts an
        // ACTION_VIEW intent with a google.streetview URI built from the marker's cbll latitude
        // and longitude.
        prefs().edit().putBoolean("googleMapsForStreetViewPreference", true).commit();
        button.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("google.streetview:cbll=" + (lat + 0.0001) + "," + lng), started.getData());

        // With the Street View preference off, the button stays hidden even when a fix lands on
        // the panorama point.
        changeSettings("streetViewPreference", false);
        fix(lat, lng, -1);
        idleFor(1);
        assertNotEquals(View.VISIBLE, button.getVisibility());
    }
}

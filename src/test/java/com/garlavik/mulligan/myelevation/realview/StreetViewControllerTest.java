/*
 * Moves a StreetViewController to points north of a London panorama and reads the button's
 * visibility after the metadata reply, which StandInServer serves under maps.googleapis.com. The
 * tests cover the 50 m limit, answers repeated from the controller's cache without a new request,
 * a failed request that is not cached, and the preference that turns the button off. AsyncTask
 * work runs on the calling thread, and shownAt idles the main looper, so each move completes
 * before its assertion.
 */
package com.garlavik.mulligan.myelevation.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The Street View button against the metadata stand-in, near the London point of stubs/data/panoramas.json. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewControllerTest {
    private static final double LAT = 51.500729, LNG = -0.124625;
    /**
     * One degree of latitude is about 111195 m, so 10 m north adds 10 / 111195 ≈ 0.0000899
     * degrees; longitude stays fixed, so the offsets are pure north-south distances.
     */
    private static final double M = 1 / 111195.0; // degrees of latitude per metre
    private static final String HOST = "maps.googleapis.com";
    private Activity activity;
    private FloatingActionButton fab;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Runs each AsyncTask's background work on the calling thread, so the reply is already
        // posted when shownAt idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the metadata request runs at once
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Material button is built inside the app theme's context so that its styled
        // attributes resolve.
        fab = new FloatingActionButton(new ContextThemeWrapper(activity, R.style.AppTheme));
        activity.setContentView(fab);
    }

    /** Moves to metres north of the panorama point and tells whether the button then shows. */
    private boolean shownAt(StreetViewController controller, double metresNorth) {
        Location l = new Location("test");
        l.setLatitude(LAT + metresNorth * M);
        l.setLongitude(LNG);
        controller.updateLocation(l);
        // One second of main-looper time delivers the reply and lets the slide animation finish,
        // so the visibility read next is final.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // reply, then the slide animation
        return fab.getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheButtonWithin50mOfAPanoramaOnly() {
        StreetViewController controller = new StreetViewController(activity, fab, null);
        assertFalse(fab.getVisibility() == View.VISIBLE);
        assertTrue(shownAt(controller, 10));
        // The service answers "OK" here, but the panorama lies 70 m away, beyond the 50 m limit,
        // so the button hides.
        assertFalse(shownAt(controller, -70));  // "OK", but the panorama is 70 m away
        assertTrue(shownAt(controller, 0));
        assertFalse(shownAt(controller, 1000)); // "ZERO_RESULTS"
    }

    @Test
    public void answersAKnownPlaceFromTheCacheAndAsksAgainAfterAFailure() {
        StreetViewController controller = new StreetViewController(activity, fab, null);
        assertTrue(shownAt(controller, 0));
        assertFalse(shownAt(controller, 1000));
        // Both places have now been asked once; asking them again below must not raise this count,
        // so each answer comes from the cache.
        int asked = StandInServer.requests(HOST);
        assertTrue(shownAt(controller, 0));
        assertFalse(shownAt(controller, 1000));
        assertEquals(asked, StandInServer.requests(HOST));

        // While the host answers 503, the new point 24 m north leaves the button hidden as it was
        // after the 1000 m check, and the failure is not stored.
        StandInServer.setDown(HOST, true); // HTTP 503: nothing is cached, the button stays as it was
        try {
            assertFalse(shownAt(controller, 10 + 14));
        } finally {
            StandInServer.setDown(HOST, false);
        }
        // The same 24 m point is asked again once the host is back, and this time it shows: one
        // failed request plus one successful one gives asked + 2.
        assertTrue(shownAt(controller, 10 + 14));
        assertEquals(asked + 2, StandInServer.requests(HOST));
    }

    @Test
    public void keepsTheButtonHiddenWithTheSettingOff() {
        // commit() writes synchronously, so the setting is off before the controller is built; the
        // button then stays hidden even right at the panorama.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("streetViewPreference", false).commit();
        assertFalse(shownAt(new StreetViewController(activity, fab, null), 0));
    }
}

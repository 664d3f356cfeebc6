package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The Street View screen (panorama points of stubs/data/panoramas.json) and the main screen's Street View button. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewTest {

    private static Location at(double lat, double lng) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    private static StreetView open(Location location) {
        Intent intent = new Intent().putExtra("streetLocation", location).putExtra("mapBearing", 135f);
        StreetView activity = Robolectric.buildActivity(StreetView.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View panoramaView(StreetView activity) {
        return activity.getFragmentManager().findFragmentById(R.id.streetviewpanorama).getView();
    }

    @Test
    public void showsThePanoramaWithin200mTurnedToTheMapBearing() {
        StreetView activity = open(at(51.5020, -0.1246)); // 150 m from the London point
        assertEquals(View.VISIBLE, panoramaView(activity).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.streetViewNa).getVisibility());
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(135f, panorama[0].getPanoramaCamera().bearing, 0f);
    }

    @Test
    public void saysNotAvailableWithoutAPanoramaNearby() {
        StreetView activity = open(at(51.5040, -0.1246)); // 365 m away
        assertEquals(View.VISIBLE, activity.findViewById(R.id.streetViewNa).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbar).getVisibility());
        assertEquals(View.INVISIBLE, panoramaView(activity).getVisibility());
    }

    @Test
    public void mainScreenButtonOpensStreetViewOrTheGoogleMapsApp() throws Exception {
        StandInServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_version_code_terms_conditions", SplashActivity.CURRENT_TERMS_VERSION).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.onLocation(at(51.500729, -0.124625));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View button = main.findViewById(R.id.streetViewButton);
        assertEquals(View.VISIBLE, button.getVisibility());

        shadowOf(main).clearNextStartedActivities();
        button.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StreetView.class.getName(), started.getComponent().getClassName());
        assertEquals(51.500729, ((Location) started.getParcelableExtra("streetLocation")).getLatitude(), 1e-9);

        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("googleMapsForStreetViewPreference", true).commit();
        button.performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("google.streetview:cbll=51.500729,-0.124625"), started.getData());
    }
}

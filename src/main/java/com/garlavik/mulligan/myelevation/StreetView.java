/*
 * Shows a street-level panorama for a location and map bearing passed in the launching intent's
 * extras. The panorama fragment is hidden in onCreate and asked for its panorama asynchronously.
 * When the panorama is ready, a change listener is registered before the position is set, so the
 * first search result reaches it. That listener either shows a not-available view or reveals the
 * fragment and turns the camera toward the bearing once.
 */
package com.garlavik.mulligan.myelevation;

import android.location.Location;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetView extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback {
    private StreetViewPanoramaFragment panoramaFragment;
    private Location location;
    private float bearing;
    /**
     * Set false after the first successful change, so later changes from the viewer moving through
     * the panorama keep the viewer's own camera angle.
     */
    private boolean initialAnimationPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            assert getSupportActionBar() != null;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Street Level View");

            // The toolbar's up arrow closes this activity instead of navigating to a parent
            // screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        Bundle extras = getIntent().getExtras();
        // A missing "mapBearing" key reads as 0, so the camera faces north.
        if (extras != null) {
            location = extras.getParcelable("streetLocation");
            bearing = extras.getFloat("mapBearing");
        }
        // Get a reference to the street view panorama fragment and register this activity as a callback.
        panoramaFragment = (StreetViewPanoramaFragment)
                getFragmentManager().findFragmentById(R.id.streetviewpanorama);
        if (panoramaFragment != null) {
            if (panoramaFragment.getView() != null) {
                // The fragment stays invisible until a panorama with links is found, so a failed
                // lookup shows only the not-available view.
                panoramaFragment.getView().setVisibility(View.INVISIBLE);
            }
            panoramaFragment.getStreetViewPanoramaAsync(this);
            panoramaFragment.setMenuVisibility(true);
        }
    }

    @Override
    public void onStreetViewPanoramaReady(final StreetViewPanorama panorama) {
        panorama.setOnStreetViewPanoramaChangeListener(
                new StreetViewPanorama.OnStreetViewPanoramaChangeListener() {
                    @Override
                    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation
                                                                   location) {
                        // The progress bar is hidden on every change, whether or not a panorama
                        // was found.
                        findViewById(R.id.pbar).setVisibility(View.INVISIBLE);
                        // A null location or null links is treated as no panorama near the point;
                        // the screen is tracked with an "-NA" suffix.
                        if (location == null || location.links == null) {
                            findViewById(R.id.streetViewNa).setVisibility(View.VISIBLE);
                            AnalyticsHelper.trackScreen(StreetView.this,
                                    StreetView.class.getSimpleName() + "-NA");
                        } else {
                            if (panoramaFragment.getView() != null) {
                                panoramaFragment.getView().setVisibility(View.VISIBLE);
                            }
                            if (initialAnimationPending) {
                                StreetViewPanoramaCamera cameraAngle = new StreetViewPanoramaCamera.Builder()
                                        .bearing(bearing)
                                        .build();
                                // The 50 ms animation turns the camera from its default heading to
                                // the map's bearing.
                                panorama.animateTo(cameraAngle, 50);
                                AnalyticsHelper.trackScreen(StreetView.this,
                                        StreetView.class.getSimpleName() + "-pano");
                                initialAnimationPending = false;
                            }
                        }
                    }
                });

        // The 200 is a search radius in meters for the nearest panorama; the outcome arrives
        // through the change listener above.
        panorama.setPosition(new LatLng(location.getLatitude(), location.getLongitude()), 200);
    }
}

/*
 * Runs forward and reverse geocoding against StandInServer and switches its hosts down one at a
 * time, so each test sees which service in the chain answered from the result count or from the
 * address wording. setUp starts the server before each test. tearDown brings every host in HOSTS
 * back up, so a host switched down in one test is up again for the next. The third test checks
 * that text that does not parse as a coordinate goes to forward geocoding, while a typed
 * coordinate is reverse geocoded.
 */
package com.garlavik.mulligan.myelevation.geocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.location.Location;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowGeocoder;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The forward and reverse geocoding chains, each service failing in turn (stand-in hosts down). */
@RunWith(RobolectricTestRunner.class)
public class GeocoderChainTest {
    /**
     * Every host a test here may switch down; tearDown resets each of them.
     */
    static final String[] HOSTS = {"places.api.here.com", "reverse.geocoder.api.here.com", "us1.locationiq.com",
            "eu1.locationiq.com", "maps.googleapis.com"};
    Context context;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (String host : HOSTS) StandInServer.setDown(host, false);
    }

    /**
     * Runs one forward geocode and requires the listener to have fired exactly once by the time
     * forwardGeocode returns, so a result delivered twice or not at all fails here. The list holds
     * that single delivery, and callers take element 0.
     */
    List<ArrayList<IMarkerData>> search(String query, boolean useUsServer) {
        List<ArrayList<IMarkerData>> calls = new ArrayList<>();
        ForwardGeocoder geocoder = new ForwardGeocoder(context, useUsServer);
        geocoder.setListener(calls::add);
        geocoder.forwardGeocode(query);
        assertEquals(1, calls.size());
        return calls;
    }

    @Test
    public void forwardTriesHereThenLocationIqThenThePlatform() {
        // With every host up the first service answers: four hits, the third of them Springfield,
        // MO.
        ArrayList<IMarkerData> found = search("Springfield", true).get(0);
        assertEquals(4, found.size());
        assertEquals("Springfield, MO United States", found.get(2).getAddress());
        assertEquals(37.2090, found.get(2).getPosition().latitude, 1e-9);

        // With the HERE places host down, the answer has three hits, as the next service in the
        // chain gives.
        StandInServer.setDown("places.api.here.com", true);
        found = search("Paris", true).get(0);
        assertEquals("Eiffel Tower, Paris, Ile-de-France, France", found.get(0).getAddress());
        assertEquals(3, found.size());

        // us1 is down, but a search made with useUsServer false still gets three hits, so it does
        // not depend on the US host.
        StandInServer.setDown("us1.locationiq.com", true);
        assertEquals(3, search("Paris", false).get(0).size());
        // Last step: the platform geocoder, absent here (it would wait for a backend that never answers).
        ShadowGeocoder.setIsPresent(false);
        // The chain still ends in exactly one listener call, with an empty list rather than null:
        // for "Paris" once the US host is down and the platform geocoder is absent, and for
        // "Atlantis" with eu1 still up.
        assertEquals(0, search("Paris", true).get(0).size());
        assertEquals(0, search("Atlantis", false).get(0).size());
    }

    /**
     * Synchronous reverse geocode; every call in this test passes the same two flags, true and
     * false.
     */
    IMarkerData reverse(double lat, double lng) {
        return ReverseGeocoder.reverseGeocode(context, new LatLng(lat, lng), true, false);
    }

    @Test
    public void reverseTriesHereThenLocationIqThenGoogle() {
        assertEquals("Golden Gate Bridge, San Francisco, CA, United States", reverse(37.82, -122.47).getAddress());
        // A point at sea comes back as "Unknown Address" without a new LocationIQ request, so an
        // answer with no address from the first service ends the chain rather than falling
        // through.
        int locationIqRequests = StandInServer.requests("us1.locationiq.com");
        IMarkerData atSea = reverse(30, -140);
        assertEquals("Unknown Address", atSea.getAddress());
        assertEquals(locationIqRequests, StandInServer.requests("us1.locationiq.com"));

        // Each service words the same bridge differently ("CA, United States", then "California,
        // United States", then "CA, US"), which shows which host answered.
        StandInServer.setDown("reverse.geocoder.api.here.com", true);
        assertEquals("Golden Gate Bridge, San Francisco, California, United States", reverse(37.82, -122.47).getAddress());
        StandInServer.setDown("us1.locationiq.com", true);
        assertEquals("Golden Gate Bridge, San Francisco, CA, US", reverse(37.82, -122.47).getAddress());
        StandInServer.setDown("maps.googleapis.com", true);
        // With all three hosts down the result is still an object: "Unknown Address" at the
        // position that was asked for.
        IMarkerData none = reverse(37.82, -122.47);
        assertEquals("Unknown Address", none.getAddress());
        assertEquals(-122.47, none.getPosition().longitude, 1e-9);
    }

    @Test
    public void coordinateQueryIsReverseGeocodedTextQueryForwardGeocoded() {
        // null from parseLocation marks plain text, which is searched by name. The coordinate
        // typed below parses, and its LatLng is reverse geocoded instead.
        assertNull(LocationUtils.parseLocation("Golden Gate Bridge"));
        IMarkerData place = search("Golden Gate Bridge", true).get(0).get(0);
        // LatLng.equals compares both coordinates exactly, so the hit must carry exactly these
        // values.
        assertEquals(new LatLng(37.8199, -122.4783), place.getPosition());

        Location typed = LocationUtils.parseLocation("37.8199, -122.4783");
        IMarkerData address = ReverseGeocoder.reverseGeocode(context, LocationUtils.toLatLng(typed), true, false);
        assertEquals("Golden Gate Bridge, San Francisco, CA, United States", address.getAddress());
    }
}

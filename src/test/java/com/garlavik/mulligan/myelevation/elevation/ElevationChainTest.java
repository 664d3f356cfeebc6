/*
 * Tests ElevationReadout's lookup chain and the sources from ElevationSourceFactory against
 * StandInServer. That server counts requests per host and can mark single hosts as down. Each test
 * builds a fresh readout over its own small view tree, so its text views can be read directly.
 * Hosts are taken down to push the chain past them, and request counts show which source answered.
 * Elevations are compared with ElevationStandIn.terrain. Other tests cover source order by region,
 * skipping a failed source, throttled updates, and unit and coordinate formatting. tearDown clears
 * every down flag after each test, and the chain test also calls it between its cases.
 */
package com.garlavik.mulligan.myelevation.elevation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ElevationStandIn;
import standin.StandInServer;

/** Elevation lookups through the region chain as ElevationReadout runs it, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class ElevationChainTest {
    /**
     * Host names used as keys for StandInServer.setDown and StandInServer.requests.
     */
    static final String EPQS = "nationalmap.gov", DEP3 = "elevation.nationalmap.gov", ESRI = "elevation.arcgis.com",
            GPSV = "www.gpsvisualizer.com", GEOGRATIS = "geogratis.gc.ca", GEONAMES = "api.geonames.org",
            MAPQUEST = "open.mapquestapi.com", VENDOR = "elevation-service.example";
    /**
     * Fixed test points. VOID is where the tests expect no elevation data; SYDNEY checks southern
     * and eastern formatting.
     */
    static final Location DENVER = at(39.74, -104.99), ORLANDO = at(28.54, -81.38), OTTAWA = at(45.42, -75.7),
            PARIS = at(48.86, 2.35), ROME = at(41.9, 12.5), OULU = at(65.0, 25.5), ANTARCTIC = at(-75, 0),
            SYDNEY = at(-33.8568, 151.2153), VOID = at(47.7, -87.5);

    private final Context ctx = RuntimeEnvironment.getApplication();
    private TextView ele, coords, units;

    static Location at(double lat, double lon) {
        return LocationUtils.toLocation(lat, lon);
    }

    /**
     * The readout is given the outer container. The icon and three text views sit in an inner
     * layout with the ids the readout looks up, and ele, coords and units keep the views of the
     * latest readout.
     */
    private ElevationReadout newReadout() {
        RelativeLayout container = new RelativeLayout(ctx), inner = new RelativeLayout(ctx);
        container.addView(inner);
        ImageView icon = new ImageView(ctx);
        icon.setId(R.id.activityTraffic);
        inner.addView(icon);
        for (int id : new int[]{R.id.txtEle, R.id.txtLatLon, R.id.txtUnits}) {
            TextView t = new TextView(ctx);
            t.setId(id);
            inner.addView(t);
        }
        ele = inner.findViewById(R.id.txtEle);
        coords = inner.findViewById(R.id.txtLatLon);
        units = inner.findViewById(R.id.txtUnits);
        return new ElevationReadout(ctx, container);
    }

    /**
     * The expected elevation for a point, which the answering source's result must match.
     */
    private static double terrain(Location l) {
        return ElevationStandIn.terrain(l.getLatitude(), l.getLongitude());
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // Each case or test starts with every host up again.
        for (String host : asList(EPQS, DEP3, ESRI, GPSV, GEOGRATIS, GEONAMES, MAPQUEST, VENDOR))
            StandInServer.setDown(host, false);
    }

    @Test
    public void eachSourceAnswersThroughItsRegionChain() {
        // Each case lists a point, the host expected to answer, then the hosts taken down first.
        // For example, {DENVER, ESRI, EPQS, DEP3} takes EPQS and DEP3 down, so Denver's chain goes
        // on to ESRI.
        Object[][] cases = {
                {DENVER, EPQS}, {DENVER, DEP3, EPQS}, {DENVER, ESRI, EPQS, DEP3}, {ORLANDO, GPSV, EPQS, DEP3, ESRI},
                {OTTAWA, GEOGRATIS}, {PARIS, GEONAMES}, {OULU, GEONAMES}, {PARIS, VENDOR, GEONAMES},
                {PARIS, MAPQUEST, GEONAMES, VENDOR, ESRI}, {ANTARCTIC, VENDOR}};
        for (Object[] c : cases) {
            Location point = (Location) c[0];
            String answering = (String) c[1];
            for (int i = 2; i < c.length; i++)
                StandInServer.setDown((String) c[i], true);
            int before = StandInServer.requests(answering);
            ElevationResult result = newReadout().getElevation(point, false);
            String where = answering + " at " + point.getLatitude();
            // Exactly one new request reached the answering host during this lookup.
            assertEquals(where, before + 1, StandInServer.requests(answering));
            assertEquals(where, terrain(point), result.getElevation(), 0.51);
            // The message is the elevation in feet, rounded, plus " ft."; for example 1000 m ×
            // 3.2808399 = 3280.84 gives "3281 ft.".
            assertEquals(where, Math.round(result.getElevation() * 3.2808399) + " ft.", result.getMessage());
            tearDown();
        }
    }

    @Test
    public void regionRulesPickSourcesAndOrder() {
        ElevationReadout readout = newReadout();
        RegionPolygons r = readout.limiter;
        // Each list holds source codes in the order they are tried. The first argument changes
        // that order: PARIS with null gives 2, 107, 105, 3, while PARIS with PARIS gives 2, 105,
        // 107, 3.
        assertEquals(asList(100, 106, 105, 2, 107, 3), ElevationSourceFactory.selectSources(DENVER, DENVER, r));
        assertEquals(asList(100, 106, 105, 104, 2, 107, 3), ElevationSourceFactory.selectSources(null, ORLANDO, r));
        assertEquals(asList(103, 106, 2, 107, 105, 3), ElevationSourceFactory.selectSources(null, OTTAWA, r));
        assertEquals(asList(2, 107, 105, 3), ElevationSourceFactory.selectSources(null, PARIS, r));
        assertEquals(asList(2, 105, 107, 3), ElevationSourceFactory.selectSources(PARIS, PARIS, r));
        assertEquals(asList(107, 2, 105, 3), ElevationSourceFactory.selectSources(ROME, ROME, r));
        assertEquals(asList(107), ElevationSourceFactory.selectSources(DENVER, ANTARCTIC, r));
        // the Americas polygon decides isQuotaAvailable; no location yet counts as available
        assertTrue(readout.isQuotaAvailable());
        readout.setLocation(PARIS);
        // Outside the Americas polygon, as for Paris and Sydney, quota counts as unavailable;
        // Orlando is inside it.
        assertFalse(readout.isQuotaAvailable());
        readout.setLocation(SYDNEY);
        assertFalse(readout.isQuotaAvailable());
        readout.setLocation(ORLANDO);
        assertTrue(readout.isQuotaAvailable());
    }

    @Test
    public void failedSourceIsSkippedForAnHour() {
        ElevationReadout readout = newReadout();
        StandInServer.setDown(EPQS, true);
        int epqs = StandInServer.requests(EPQS), dep3 = StandInServer.requests(DEP3);
        // With EPQS down, the first Denver lookup falls through to DEP3.
        assertEquals(terrain(DENVER), readout.getElevation(DENVER, false).getElevation(), 0.01);
        StandInServer.setDown(EPQS, false);
        // EPQS is back up, yet the second lookup still skips it. EPQS gets one request in total
        // and DEP3 two.
        assertEquals(terrain(DENVER), readout.getElevation(DENVER, false).getElevation(), 0.01);
        assertEquals(epqs + 1, StandInServer.requests(EPQS));
        assertEquals(dep3 + 2, StandInServer.requests(DEP3));
    }

    @Test
    public void noDataAndErrorRepliesPerService() {
        // Pairs of source code and the status expected at VOID, where no data exists; depending on
        // the service the status is 1 or 3.
        int[][] expected = {{100, 1}, {106, 1}, {105, 3}, {104, 3}, {103, 1}, {2, 1}, {3, 1}, {107, 3}};
        for (int[] e : expected)
            assertEquals("source " + e[0], e[1], ElevationSourceFactory.createSource(VOID, e[0]).fetch().getStatus());
        assertEquals(3, ElevationSourceFactory.createSource(DENVER, 103).fetch().getStatus()); // outside CDEM
        assertEquals(1, ElevationSourceFactory.createSource(PARIS, 106).fetch().getStatus()); // outside 3DEP
        assertEquals(1, ElevationSourceFactory.createSource(PARIS, 100).fetch().getStatus()); // no request outside US
        assertEquals("GeoNames SRTM3", ElevationSourceFactory.createSource(VOID, 2).fetch().getSourceName()); // srtm1 void: srtm3
        StandInServer.setDown(GEONAMES, true);
        assertEquals(3, ElevationSourceFactory.createSource(PARIS, 2).fetch().getStatus()); // HTTP 503
        assertEquals("Not Available", newReadout().getElevation(VOID, false).getMessage());
    }

    /** Every service unreachable (status 2), then every reply unreadable (status 3, also where the parser throws). */
    @Test
    public void unreachableOrUnreadableServicesGiveErrorTexts() throws Exception {
        // Binding port 0 and closing the socket leaves a local port with no listener, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        HttpServer garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path answers 200 with an HTML body, which no source can read as an elevation.
        garbage.createContext("/", ex -> StandInServer.reply(ex, 200, "<html>busy</html>"));
        garbage.start();
        try {
            // With "standin.port" set to the closed port, every listed source reports status 2.
            System.setProperty("standin.port", String.valueOf(closed.getLocalPort()));
            for (int code : new int[]{100, 106, 105, 104, 103, 2, 3, 107})
                assertEquals("source " + code, 2, ElevationSourceFactory.createSource(DENVER, code).fetch().getStatus());
            newReadout().updateLocation(DENVER, false);
            // updateLocation works asynchronously, so waitFor polls until the elevation text view
            // has any content.
            waitFor(() -> ele.getText().length() > 0);
            assertTrue(ele.getText().toString(), ele.getText().toString().startsWith("Elevation: Poor Data Connection"));

            System.setProperty("standin.port", String.valueOf(garbage.getAddress().getPort()));
            for (int code : new int[]{100, 106, 105, 104, 103, 2, 3, 107})
                assertEquals("source " + code, 3, ElevationSourceFactory.createSource(DENVER, code).fetch().getStatus());
            // When every reply is unreadable, the whole chain ends with the message "Error Getting
            // Elevation".
            assertEquals("Error Getting Elevation", newReadout().getElevation(DENVER, false).getMessage());
            garbage.removeContext("/"); // 3DEP's no-data sample, which is not a number
            garbage.createContext("/", ex -> StandInServer.reply(ex, 200, "{\"samples\":[{\"value\":\"NoData\"}]}"));
            assertEquals(3, ElevationSourceFactory.createSource(DENVER, 106).fetch().getStatus());
        } finally {
            garbage.stop(0);
            // Stops the HTML server and starts StandInServer again for later tests.
            StandInServer.start();
        }
    }

    /** A moving fix asks at once, then at most every 9 s; the pending task fetches the last fix 11 s later. */
    @Test
    public void throttledUpdatesAndPendingFetch() throws Exception {
        ElevationReadout readout = newReadout();
        int epqs = StandInServer.requests(EPQS);
        readout.updateLocation(DENVER, false);
        waitFor(() -> StandInServer.requests(EPQS) == epqs + 1);
        // A fix about 2 m north is requested too, raising the count to two.
        readout.updateLocation(at(39.74002, -104.99), false);
        waitFor(() -> StandInServer.requests(EPQS) == epqs + 2);
        readout.updateLocation(at(39.74005, -104.99), false);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The third fix sends nothing at once: after 300 ms and an idle the count is still two.
        assertEquals(epqs + 2, StandInServer.requests(EPQS));
        // Advancing the paused main-looper clock by 11 s runs the pending task, which then fetches
        // the last fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitFor(() -> StandInServer.requests(EPQS) == epqs + 3);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time so posted
     * results reach the views. It fails if the condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void readoutShowsElevationAndTapsSwitchUnitsAndFormat() throws Exception {
        ElevationReadout readout = newReadout();
        readout.updateLocation(DENVER, false);
        // Waiting for a digit means the elevation has replaced any text without numbers.
        waitFor(() -> ele.getText().toString().matches(".*\\d.*"));
        long feet = Math.round(terrain(DENVER) * 3.2808399), metres = Math.round(terrain(DENVER));
        assertEquals("Elevation: " + feet, ele.getText().toString());
        assertEquals(" ft.", units.getText().toString());
        assertEquals("39.74000, -104.99000", coords.getText().toString());

        // Tapping the elevation switches to metres and stores unitsPref "false"; tapping the units
        // label switches back to feet.
        ele.performClick();
        assertEquals("Elevation: " + metres, ele.getText().toString());
        assertEquals(" M", units.getText().toString());
        assertEquals("false", PreferenceManager.getDefaultSharedPreferences(ctx).getString("unitsPref", null));
        units.performClick();
        assertEquals(" ft.", units.getText().toString());

        // Tapping the coordinates sets coordinatePreference to "2" and redraws them in degrees,
        // minutes and seconds.
        coords.performClick();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(ctx).getString("coordinatePreference", null));
        assertEquals("39\u00B0 44' 24.000\", -104\u00B0 59' 24.000\"", coords.getText().toString());

        assertEquals(feet + " ft.", ElevationReadout.formatWithUnit(terrain(DENVER), true));
        assertEquals(metres + " M", ElevationReadout.formatWithUnit(terrain(DENVER), false));
    }

    @Test
    public void coordinateDisplayFormats() {
        // Rows hold a format code, Denver's text and Sydney's text. Worked example: 39.74° gives
        // 0.74 × 60 = 44.4', and 0.4 × 60 = 24", so 39° 44' 24.000". Format 3 keeps the 44.40000
        // minutes, and formats 6 to 8 replace the sign with N, S, E or W.
        String[][] expected = {
                {"1", "39.74000, -104.99000", "-33.85680, 151.21530"},
                {"2", "39\u00B0 44' 24.000\", -104\u00B0 59' 24.000\"", "-33\u00B0 51' 24.480\", 151\u00B0 12' 55.080\""},
                {"3", "39\u00B0 44.40000', -104\u00B0 59.40000'", "-33\u00B0 51.40800', 151\u00B0 12.91800'"},
                {"4", "UTM: 13 N 500857 4398900", "UTM: 56 S 334901 6252289"},
                {"5", "MGRS: 13SED 00857 98900", "MGRS: 56HLH 34901 52289"},
                {"6", "39.74000\u00B0N,   104.99000\u00B0W", "33.85680\u00B0S,   151.21530\u00B0E"},
                {"7", "39\u00B0 44' 24.000\"N,   104\u00B0 59' 24.000\"W", "33\u00B0 51' 24.480\"S,   151\u00B0 12' 55.080\"E"},
                {"8", "39\u00B0 44.40000'N,   104\u00B0 59.40000'W", "33\u00B0 51.40800'S,   151\u00B0 12.91800'E"},
                {"9", "OLC: 85FQP2R6+22", "OLC: 4RRH46V8+74"}};
        for (String[] e : expected) {
            assertEquals(e[1], ElevationReadout.formatCoordinates(e[0], DENVER));
            assertEquals(e[2], ElevationReadout.formatCoordinates(e[0], SYDNEY));
        }
        // signed forms keep the minus sign between -1 and 0 degrees
        assertEquals("-0\u00B0 7' 39.000\", 0\u00B0 0' 0.000\"", ElevationReadout.formatCoordinates("2", at(-0.1275, 0)));
    }
}

/*
 * Feeds typed coordinate strings to LocationUtils.parseLocation, one for each supported notation,
 * and checks the latitude and longitude it returns. Plain text and an out-of-range latitude must
 * give null.
 */
package com.garlavik.mulligan.myelevation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typed coordinates, as the search reaches them through LocationUtils.parseLocation. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateParserTest {

    /**
     * The input text is the assertion message, so a failure names the format that broke.
     */
    private static void assertParses(String text, double lat, double lon, double tolerance) {
        Location l = LocationUtils.parseLocation(text);
        assertEquals(text, lat, l.getLatitude(), tolerance);
        assertEquals(text, lon, l.getLongitude(), tolerance);
    }

    @Test
    public void eachTypedFormatGivesTheLocation() {
        assertParses("39.74, -104.99", 39.74, -104.99, 1e-9);               // decimal
        assertParses("48.1N 11.5E", 48.1, 11.5, 1e-9);                      // hemisphere letters, no comma
        // 51 + 30/60 + 26/3600 = 51.507222, and 7/60 + 39/3600 = 0.1275, which W makes negative.
        assertParses("51 30 26 N, 0 7 39 W", 51.507222, -0.1275, 1e-6);     // DMS, 0 degrees west
        // The minus sign on "-0" makes the whole value negative (-0.5) even though the degrees are
        // zero; "0 30 E" gives 0.5.
        assertParses("-0 30 0, 0 30 E", -0.5, 0.5, 1e-9);                   // "-0" is negative, 0 is not
        assertParses("12 30 S, 45 15 E", -12.5, 45.25, 1e-9);               // DM
        assertParses("13 N 500857 4398900", 39.74, -104.99, 1e-4);          // UTM
        assertParses("56 S 334901 6252289", -33.8568, 151.2153, 1e-4);
        assertParses("13SED 00857 98900", 39.74, -104.99, 1e-4);            // MGRS
        assertParses("13SED0085798900", 39.74, -104.99, 1e-4);
        assertParses("85FQP2R6+22", 39.74, -104.99, 1e-4);                  // Open Location Code
        assertNull(LocationUtils.parseLocation("Pikes Peak"));
        // A latitude of 200 is outside -90..90, so the text is rejected rather than clamped.
        assertNull(LocationUtils.parseLocation("200, 10"));
    }
}

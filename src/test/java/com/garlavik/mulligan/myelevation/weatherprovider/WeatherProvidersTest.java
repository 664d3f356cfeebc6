/*
 * Queries the two weather providers through WeatherProviders.providerFor against StandInServer,
 * and formats each report with WeatherProviders.describe. The test switches each host down to
 * check that a failure gives null and does not throw. The second test answers from a one-off local
 * HTTP server with an observation whose clouds field is empty. tearDown brings both hosts back up
 * for the next test.
 */
package com.garlavik.mulligan.myelevation.weatherprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.StandInServer;

/** The two weather providers against the stand-in, in the order MapMarkerManager tries them. */
@RunWith(RobolectricTestRunner.class)
public class WeatherProvidersTest {

    @After
    public void tearDown() {
        StandInServer.setDown("api.openweathermap.org", false);
        StandInServer.setDown("api.geonames.org", false);
    }

    @Test
    public void openWeatherMapThenGeoNames() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        WeatherReport report = WeatherProviders.providerFor("OpenWeatherMap").getWeather(37.8199, -122.4783);
        // The icon ends in d or n, so either fits whatever time of day the test runs. The next
        // line requires a mipmap with that name to exist in the app.
        assertTrue(report.getIconName(), report.getIconName().matches("wi_01[dn]"));
        assertNotEquals(0, context.getResources().getIdentifier(report.getIconName(), "mipmap", context.getPackageName()));
        // true asks for Fahrenheit: the 52° F here and the 11° C that GeoNames gives below agree,
        // since 11 × 9/5 + 32 = 51.8.
        assertEquals("\nWeather: clear sky, 52\u00B0 F", WeatherProviders.describe(report, true));

        StandInServer.setDown("api.openweathermap.org", true);
        // A provider whose host is down returns null instead of throwing, so the caller can move
        // on to the next provider.
        assertNull(WeatherProviders.providerFor("OpenWeatherMap").getWeather(37.8199, -122.4783));
        report = WeatherProviders.providerFor("Geonames").getWeather(37.8199, -122.4783);
        assertEquals("\nWeather: Clear, 11\u00B0 C\nWeather Station: SAN FRANCISCO AIRPORT", WeatherProviders.describe(report, false));
        // GeoNames reports carry no icon: the name is an empty string, not null.
        assertEquals("", report.getIconName());

        StandInServer.setDown("api.geonames.org", true);
        assertNull(WeatherProviders.providerFor("Geonames").getWeather(37.8199, -122.4783));
        // A name with no provider gives null.
        assertNull(WeatherProviders.providerFor("Weather Underground"));
    }

    @Test
    public void geoNamesObservationWithEmptyClouds() throws Exception {
        // Port 0 lets the system pick a free loopback port, which the property below hands on.
        HttpServer station = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        station.createContext("/", ex -> StandInServer.reply(ex, 200,
                "{\"weatherObservation\":{\"clouds\":\"\",\"temperature\":\"11\",\"stationName\":\"PASS\"}}"));
        station.start();
        try {
            StandInServer.start();
            // Set after StandInServer.start(), standin.port sends the GeoNames request to this
            // one-off server.
            System.setProperty("standin.port", String.valueOf(station.getAddress().getPort()));
            WeatherReport report = WeatherProviders.providerFor("Geonames").getWeather(46.5, 8.5);
            // With empty clouds, the condition is left out of the text and only the temperature
            // and station remain.
            assertEquals("\nWeather: 11\u00B0 C\nWeather Station: PASS", WeatherProviders.describe(report, false));
        } finally {
            station.stop(0);
            // StandInServer is started again after the one-off server stops.
            StandInServer.start();
        }
    }
}

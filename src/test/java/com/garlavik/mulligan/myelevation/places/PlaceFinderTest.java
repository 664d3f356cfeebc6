/*
 * Calls PlaceFinder.findPlaces against the Wikipedia data that StandInServer serves, and checks
 * the merge of the title search with the geosearch. In the first test each page appears once,
 * nearest first, with list positions 1 to n. The second test copies the data file with one
 * malformed record so the geosearch fails, and checks that the title hits alone still come back
 * ordered and numbered.
 */
package com.garlavik.mulligan.myelevation.places;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.StandInServer;

/** PlaceFinder's merge rules over the title search and the geosearch of the Wikipedia stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaceFinderTest {

    @Test
    public void keepsNearbyPagesOnceNearestFirstAndNumbersThem() throws Exception {
        StandInServer.start();
        List<PlaceFinder.NearbyPlace> places = new PlaceFinder().findPlaces("Golden Gate Bridge", 37.8199, -122.4783);

        List<String> titles = new ArrayList<>();
        HashSet<String> urls = new HashSet<>();
        // List positions must equal index + 1, so the numbering follows the final merged order and
        // not either source list.
        for (int i = 0; i < places.size(); i++) {
            titles.add(places.get(i).getTitle());
            urls.add(places.get(i).getUrl());
            assertEquals(i + 1, places.get(i).getListPosition());
        }
        // The title search also finds "Golden Gate Fields" (16 km away) and the transport district
        // (no coordinates); the geosearch finds four of the title-search pages again.
        assertEquals(Arrays.asList("Golden Gate Bridge", "Fort Point, San Francisco", "Marin Headlands",
                "Presidio of San Francisco", "Palace of Fine Arts", "Sausalito, California", "Alcatraz Island",
                "Lombard Street (San Francisco)", "Golden Gate Park", "Angel Island (California)"), titles);
        // Set size equal to list size means no URL occurs twice, so pages found by both searches
        // are kept once.
        assertEquals(places.size(), urls.size());
        // true gives miles and false kilometres; index 6 is Alcatraz Island at about 3.1 miles,
        // and Fort Point rounds to one unit, which takes the singular "kilometer".
        assertEquals("(Approximately 3.1 miles from map marker)", places.get(6).formatDistance(true));
        assertEquals("(Approximately 1 kilometer from map marker)", places.get(1).formatDistance(false));
    }

    @Test
    public void titleSearchHitsAreOrderedAndNumberedWhenTheGeosearchFails() throws Exception {
        StandInServer.start();
        // A record with a bad longitude makes the stand-in's geosearch answer HTTP 500.
        Path data = Files.createTempDirectory("standin");
        String articles = new String(Files.readAllBytes(Paths.get("stubs/data/articles.json")), StandardCharsets.UTF_8);
        // replaceFirst puts the new record right after the first "[" in the file, making it the
        // first article. Its "lon" is a string, which the comment above says makes the geosearch
        // answer HTTP 500.
        Files.write(data.resolve("articles.json"), articles.replaceFirst("\\[", "[{\"pageid\": 1, \"title\": \"Broken\", "
                + "\"lat\": 37.82, \"lon\": \"east\", \"extract\": \"\"},").getBytes(StandardCharsets.UTF_8));
        // standin.data points the server at the edited copy; clearing it in finally lets later
        // tests read the original file even if findPlaces throws.
        System.setProperty("standin.data", data.toString());
        List<PlaceFinder.NearbyPlace> places;
        try {
            places = new PlaceFinder().findPlaces("Golden Gate Bridge", 37.8199, -122.4783);
        } finally {
            System.clearProperty("standin.data");
        }
        List<String> titles = new ArrayList<>();
        for (PlaceFinder.NearbyPlace place : places) {
            titles.add(place.getListPosition() + ". " + place.getTitle());
        }
        // Without the geosearch only four title hits remain, still nearest first. Golden Gate
        // Fields (16 km) and the page with no coordinates stay out, as they do when both searches
        // answer.
        assertEquals(Arrays.asList("1. Golden Gate Bridge", "2. Fort Point, San Francisco", "3. Marin Headlands",
                "4. Golden Gate Park"), titles);
    }
}

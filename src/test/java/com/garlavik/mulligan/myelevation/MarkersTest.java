/*
 * Tests the marker features of MainActivity against the StandInServer's answers. Long-pressed and
 * searched markers get an address title and a snippet with elevation, coordinates and weather,
 * also with no network and with two loads overlapping. The tests cover taps on markers, map, info
 * windows and points of interest; text search with no, one, several or coordinate results and with
 * a timeout; sharing after a recreate; bookmarking; clearing; and a bookmark returned from the
 * list. Most tests begin with start(), create markers with longPress, then read the map,
 * markerManager and the intents the activity starts. Tests that hold AsyncTask work swap the
 * executor for a list and run or withhold the queued work themselves.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkListActivity;
import com.garlavik.mulligan.myelevation.bookmarks.NewBookmarkActivity;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Markers with address, elevation and weather; search; share; bookmark; clear. */
@RunWith(RobolectricTestRunner.class)
public class MarkersTest extends MainScreenTest {

    @Test
    public void longPressDropsAMarkerWithAddressElevationAndWeather() {
        start();
        // Nineteen entries already in markerManager make the new marker push one out: the count
        // must stay at 19 and the new marker sits last, at index 18.
        for (int i = 0; i < 19; i++) {
            MarkerData old = new MarkerData();
            old.setPosition(new LatLng(i, i));
            activity.markerManager.getMarkers().add(old);
        }
        Marker marker = longPress(LAT, LNG);
        assertTrue(marker.getTitle(), marker.getTitle().contains("Pikes Peak"));
        // The pattern expects three lines: elevation in whole feet, coordinates to five decimals,
        // then weather in Fahrenheit; (?s) lets .* run past the line breaks after the weather
        // text.
        assertTrue(marker.getSnippet(), marker.getSnippet().matches("(?s)Elevation: \\d+ ft\\.\n38\\.84090, -105\\.04230\nWeather: .*° F.*"));
        // The loading overlay must be hidden again once address, elevation and weather have all
        // arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(19, activity.markerManager.getMarkers().size()); // the oldest went
        assertEquals(marker.getTitle(), activity.markerManager.getMarkers().get(18).getAddress());
        // The adapter builds the view shown for a marker; its txtLat view holds the whole snippet,
        // not only the latitude.
        View window = map.getInfoWindowAdapter().getInfoContents(marker);
        assertEquals(marker.getSnippet(), ((TextView) window.findViewById(R.id.txtLat)).getText().toString());
        assertEquals(View.VISIBLE, window.findViewById(R.id.weatherIcon).getVisibility());

        // Traced wrap: the first line is the 35 As plus their space, the 40-character word is cut
        // after 35 Bs, and the last 5 Bs end with a space.
        String full = "A".repeat(35), longer = "B".repeat(40); // a full line, then a word too long for one
        // Added straight to the map, outside markerManager, because only the adapter's title
        // wrapping is under test.
        Marker titled = map.addMarker(new MarkerOptions().position(new LatLng(1, 1)).title(full + " " + longer));
        window = map.getInfoWindowAdapter().getInfoContents(titled);
        assertEquals(full + " \n" + "B".repeat(35) + "\nBBBBB ", ((TextView) window.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void overlappingLoadsEachEndInTheirOwnMarker() {
        start();
        // queued collects both background loads instead of running them, so both long presses
        // start before either finishes.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        map.performMapLongClick(new LatLng(LAT, LNG));
        map.performMapLongClick(new LatLng(46.8523, -121.7603));
        // Restored before the queued loads run, so any task they start runs at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Runnable load : queued) load.run(); // both in the background before either ends
        idle();
        // Two markers, each with an elevation snippet, show that each load ended in its own marker
        // and neither overwrote the other.
        assertEquals(2, map.getMarkers().size());
        for (Marker m : map.getMarkers()) assertTrue(m.getSnippet(), m.getSnippet().startsWith("Elevation: "));
    }

    @Test
    public void withoutNetworkTheMarkerSaysSoForElevationAndWeather() {
        start();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, both the elevation part and the weather part of the snippet
        // must show the no-connection string.
        shadowOf(cm).setActiveNetworkInfo(null);
        String none = activity.getString(R.string.no_network_connection);
        Marker marker = longPress(LAT, LNG);
        assertTrue(marker.getSnippet(), marker.getSnippet().startsWith("Elevation: " + none + "\n"));
        assertTrue(marker.getSnippet(), marker.getSnippet().endsWith("\nWeather: " + none));
    }

    @Test
    public void tapsOnMarkerMapAndInfoWindow() {
        start();
        Marker marker = longPress(LAT, LNG);
        // Tapping a marker selects its position; tapping empty map clears the selection to null.
        map.performMarkerClick(marker);
        assertEquals(marker.getPosition(), activity.markerManager.getSelectedPosition());
        map.performMapClick(new LatLng(0, 0));
        assertNull(activity.markerManager.getSelectedPosition());

        // The test pauses and resumes after each change so the activity sees the new value before
        // the info window is clicked.
        prefs().edit().putBoolean("moreInfoPreference", false).commit();
        controller.pause().resume();
        map.performInfoWindowClick(marker);
        // With More Info off, the click only shows a toast and starts no activity.
        assertTrue(toast().startsWith("\"Show More Info Data\" is disabled"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        prefs().edit().putBoolean("moreInfoPreference", true).commit();
        controller.pause().resume();
        map.performInfoWindowClick(marker);
        ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExtendedInfo.class.getName(), more.intent.getComponent().getClassName());
        // ExtendedInfo must be started for a result with request code 5, carrying the marker's
        // data under the MarkerData key.
        assertEquals(5, more.requestCode);
        IMarkerData data = more.intent.getParcelableExtra("MarkerData");
        assertEquals(marker.getTitle(), data.getAddress());

        // A long click on the info window opens the bookmark editor straight away, carrying the
        // same snippet.
        map.performInfoWindowLongClick(marker);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookmarkActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(marker.getSnippet(), ((IMarkerData) editor.getParcelableExtra("MarkerData")).getSnippet());
    }

    @Test
    @Config(shadows = AnalyticsShadow.class)
    public void poiTapGoesThereWithItsName() {
        start();
        AnalyticsShadow.calls.clear();
        LatLng needle = new LatLng(47.6205, -122.3493);
        // A point-of-interest tap moves the camera to its exact position and opens a marker titled
        // with the POI's name, not a geocoded address.
        map.performPoiClick(new PointOfInterest(needle, "poi1", "Space Needle"));
        idle();
        assertEquals(needle, map.getCameraPosition().target);
        assertEquals("Space Needle", map.getInfoWindowMarker().getTitle());
        // The logged feature event carries a null value.
        assertTrue(AnalyticsShadow.calls.contains("Feature_Use|POI Clicked on Map|null"));
    }

    private void search(String query) {
        // Passing true submits the query as if the user pressed search; the idle lets the results
        // come back.
        activity.searchView.setQuery(query, true);
        idle();
    }

    @Test
    public void searchWithNoResultSaysSoAndWithOneGoesThere() {
        start();
        search("Qwxzzy Nowhere");
        // No result gives a toast naming the query and adds no marker.
        assertEquals("No results found for Qwxzzy Nowhere", toast());
        assertTrue(map.getMarkers().isEmpty());
        search("Matterhorn");
        // A single result moves the camera there at zoom 15 and opens a marker on it.
        assertEquals(45.9763, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertTrue(map.getInfoWindowMarker().getTitle().contains("Matterhorn"));
    }

    @Test
    public void searchWithSeveralResultsOffersAChooser() {
        start();
        search("Springfield");
        // The StandInServer's answer for Springfield holds four places, so the chooser lists four.
        assertEquals(4, dialog().getListView().getCount());
        int oregon = -1;
        for (int i = 0; i < 4; i++)
            if (dialog().getListView().getItemAtPosition(i).toString().contains(", OR")) oregon = i;
        dialog().getListView().performItemClick(null, oregon, oregon);
        idle();
        assertEquals(44.0462, map.getCameraPosition().target.latitude, 1e-4);
        assertTrue(map.getInfoWindowMarker().getTitle().contains(", OR"));
    }

    @Test
    public void typedCoordinatesAreReverseGeocoded() {
        start();
        // Text that reads as latitude, longitude goes straight to those coordinates, and the title
        // comes from reverse geocoding.
        search("39.7392, -104.9903");
        assertEquals(-104.9903, map.getCameraPosition().target.longitude, 1e-6);
        assertTrue(map.getInfoWindowMarker().getTitle().contains("Denver"));
    }

    @Test
    public void aSearchThatTakesTooLongIsCancelled() {
        start();
        List<Runnable> held = new ArrayList<>();
        // held keeps the search task queued and never runs it, so no answer ever arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add); // the search never gets its answer
        search("Matterhorn");
        assertEquals("Searching for Matterhorn...", text(R.id.txtStatus));
        // Twenty-one seconds of looper time must be enough for the search timeout to fire, hide
        // the status line and cancel the task.
        idleFor(21);
        assertEquals("Unable to get search results", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.txtStatus).getVisibility());
        assertTrue(activity.textSearchTask.isCancelled());
    }

    @Test
    public void shareSendsAddressElevationAndCoordinatesAlsoAfterARestart() {
        start();
        Marker marker = longPress(LAT, LNG);
        // recreate destroys and rebuilds the activity; started() must follow so activity and map
        // refer to the new instance.
        controller.recreate(); // the markers come back through their parcels
        started();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share_marker));
        // Sharing first asks which marker through a list dialog; item 0 is the only marker.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The elevation text is cut from the snippet between "Elevation: " and the first line
        // break, so the expected message matches whatever value the server returned.
        String elevation = marker.getSnippet().substring("Elevation: ".length(), marker.getSnippet().indexOf('\n'));
        // The expected text has two spaces after "at", and the link uses the coordinates unpadded,
        // unlike the five-decimal line above it.
        assertEquals("Check This Place Out!\n" + marker.getTitle() + "\nIt is at  Elevation = " + elevation
                + "\nCoordinates: 38.84090, -105.04230\nhttps://maps.google.com/maps?q=38.8409,-105.0423", send.getStringExtra(Intent.EXTRA_TEXT));
        // After the recreate the map holds only the restored marker, not a duplicate.
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void bookmarkFromTheMarkerListOpensTheEditor() {
        start();
        Marker marker = longPress(LAT, LNG);
        shadowOf(activity).clickMenuItem(R.id.action_bookmark_marker);
        // As with sharing, the marker is picked from a list dialog before the editor opens.
        dialog().getListView().performItemClick(null, 0, 0);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookmarkActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(marker.getTitle(), ((IMarkerData) editor.getParcelableExtra("MarkerData")).getAddress());
    }

    @Test
    public void clearRemovesEveryMarker() {
        start();
        longPress(LAT, LNG);
        longPress(46.8523, -121.7603);
        // Clearing is a long press, not a click, on the clear button; both the map and
        // markerManager must end empty.
        activity.findViewById(R.id.clearMapButton).performLongClick();
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(activity.markerManager.getMarkers().isEmpty());
    }

    @Test
    public void seeOnMapFromTheBookmarkListGoesThereWithAMarker() {
        start();
        activity.findViewById(R.id.drawerBookmarks).performClick();
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BookmarkListActivity.class.getName(), list.intent.getComponent().getClassName());
        // The card is built by hand as the item the bookmark list returns; an empty elevation
        // string is accepted.
        BookmarkCard card = new BookmarkCard();
        card.setLocation(LocationUtils.toLocation(35.3606, 138.7274));
        card.setElevation("");
        card.setCaption("Mount Fuji");
        // RESULT_OK with the card under bookmarkAdapterItem is how the list answers; the activity
        // then moves there and titles the marker with the caption.
        shadowOf(activity).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("bookmarkAdapterItem", card));
        idle();
        assertEquals(new LatLng(35.3606, 138.7274), map.getCameraPosition().target);
        assertEquals("Mount Fuji", map.getInfoWindowMarker().getTitle());
    }
}

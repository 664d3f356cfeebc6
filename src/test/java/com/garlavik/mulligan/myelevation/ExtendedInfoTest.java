/*
 * Tests ExtendedInfo as opened with a MarkerData extra, with StandInServer answering for
 * Wikipedia: the numbered article cards with distance, description and thumbnail, the card
 * buttons, the up arrow, and the message when Wikipedia does not answer. The static helpers open
 * the screen and wait for loading, build a card view for a list position, and read a TextView's
 * text.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** The more-info screen as an info-window tap opens it, with the Wikipedia stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedInfoTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // The platform creates the manifest's PicassoProvider at start; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Seeds the terms key with SplashActivity.CURRENT_TERMS_VERSION and unitsPref with
        // "false", the value FollowMeTest shows switching readouts to metres, matching the
        // kilometre distances asserted below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("last_version_code_terms_conditions", SplashActivity.CURRENT_TERMS_VERSION)
                .putString("unitsPref", "false").commit();
    }

    @After
    public void tearDown() {
        // Runs after every test, so the down state set by wikipediaNotAnsweringGivesMessage cannot
        // reach later tests.
        StandInServer.setDown("en.wikipedia.org", false);
    }

    static ExtendedInfo open() throws InterruptedException {
        MarkerData marker = new MarkerData();
        marker.setPosition(new LatLng(37.8199, -122.4783));
        marker.setAddress("Golden Gate Bridge, San Francisco, CA, United States");
        marker.appendSnippet("Elevation: 67 M\n37.81990, -122.47830");
        // The title is an icon name of the same form as Weather's mipmap names; the first test
        // then expects weatherIcon to be visible.
        marker.setTitle("wi_01d");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtendedInfo.class).putExtra("MarkerData", marker);
        ExtendedInfo activity = Robolectric.buildActivity(ExtendedInfo.class, intent).setup().get();
        // Polls at most 200 times with 50 ms sleeps, about 10 s, running the main looper each time
        // until the large spinner is GONE; if it never hides, the activity is returned anyway and
        // the asserts fail.
        for (int i = 0; i < 200 && activity.findViewById(R.id.waitSpinnerLarge).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static View card(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView1);
        // Asks the adapter for a new view with no recycled one, so any position can be read,
        // including rows not on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        // The id must name a TextView under the view; otherwise this throws rather than returning
        // empty text.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNumberedNearestFirstArticles() throws Exception {
        ExtendedInfo activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        assertEquals("Golden Gate Bridge, San Francisco, CA, United States", text(activity.getWindow().getDecorView(), R.id.titleText));
        assertEquals("Elevation: 67 M\n37.81990, -122.47830", text(activity.getWindow().getDecorView(), R.id.txtLat));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weatherIcon).getVisibility());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
        assertEquals(10, adapter.getCount());

        View first = card(activity, 0);
        // Titles are numbered from 1 in list order, and the first card is the nearest.
        assertEquals("1. Golden Gate Bridge", text(first, R.id.displayTitle));
        assertEquals("(Less than 1 kilometer from map marker)", text(first, R.id.displayDistance));
        assertEquals("The Golden Gate Bridge is a suspension bridge spanning the Golden Gate strait. "
                + "It links San Francisco with Marin County to the north.", text(first, R.id.displayDescription));
        // Read from the list's laid-out first row, not card(), because Picasso loads into the view
        // it was handed, not into a freshly built one.
        ImageView thumbnail = ((ListView) activity.findViewById(R.id.listView1)).getChildAt(0).findViewById(R.id.thumnail);
        // Up to 100 rounds of a 50 ms sleep plus 250 ms of looper time, about 5 s of real waiting.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso delivers in batches
        }
        assertNotNull(thumbnail.getDrawable());
        View seventh = card(activity, 6);
        assertEquals("7. Alcatraz Island", text(seventh, R.id.displayTitle));
        // Distances under 1 km and from 1 km up use different wordings, as the first and seventh
        // cards show.
        assertEquals("(Approximately 4.9 kilometers from map marker)", text(seventh, R.id.displayDistance));
        // The fourth card's thumbnail is GONE, not merely empty.
        assertEquals(View.GONE, card(activity, 3).findViewById(R.id.thumnail).getVisibility());
    }

    @Test
    public void cardButtonsOpenTheArticleOrReturnThePlace() throws Exception {
        ExtendedInfo activity = open();
        View card = card(activity, 1);
        card.findViewById(R.id.wikipediaButton).performClick();
        // The Wikipedia button starts a plain ACTION_VIEW on the article's mobile page, selected
        // by its page id.
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://en.m.wikipedia.org/?curid=20731", browse.getDataString());

        card.findViewById(R.id.flagButton).performClick();
        // The flag button finishes with RESULT_OK and a BookmarkCard for the article's place; its
        // elevation is the empty string.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BookmarkCard place = shadowOf(activity).getResultIntent().getParcelableExtra("bookmarkAdapterItem");
        assertEquals("Fort Point, San Francisco", place.getCaption());
        assertEquals(37.8107, place.getLocation().getLatitude(), 1e-9);
        assertEquals("", place.getElevation());
    }

    @Test
    public void upArrowCloses() throws Exception {
        ExtendedInfo activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is found by type rather than id, so every ImageButton child of the toolbar
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wikipediaNotAnsweringGivesMessage() throws Exception {
        // Set before open() so the very first request fails; tearDown turns it back.
        StandInServer.setDown("en.wikipedia.org", true);
        ExtendedInfo activity = open();
        assertEquals("No Wikipedia Articles were found.", ShadowToast.getTextOfLatestToast());
        // The list becomes INVISIBLE rather than GONE, while the header with the marker data
        // stays.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.listView1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
    }
}

package com.garlavik.mulligan.myelevation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.adapter.ExtendedInfoAdapter;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.utils.MessageUtils;
import com.garlavik.mulligan.myelevation.places.PlaceFinder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows the details of a marker together with nearby Wikipedia articles.
 */

public class ExtendedInfo extends AppCompatActivity {

    /**
     * Sets up the screen with the header and list hidden, then starts the article search for the
     * marker passed in the intent.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.extended_info);

        // Header and list stay hidden until WikiArticlesTask finishes, because onPostExecute makes
        // them visible.
        findViewById(R.id.header).setVisibility(View.GONE);
        findViewById(R.id.listView1).setVisibility(View.INVISIBLE);

        AnalyticsHelper.trackScreen(this,ExtendedInfo.class.getSimpleName());

        Toolbar toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new ExtendedInfoCloseListener(this));
        }

        final Bundle extras = getIntent().getExtras();

        // Without extras or marker data no task starts, so the header and list stay hidden.
        if (extras != null) {
            IMarkerData markerData = extras.getParcelable("MarkerData");

            if (markerData != null) {
                String address = "";
                String lat = markerData.getSnippet();

                // The address becomes a single line, because it serves as both the displayed title
                // and the search text.
                if (markerData.getAddress() != null)
                    address = markerData.getAddress().replace("\n", " ");

                String title = markerData.getTitle();
                // The marker title is looked up as a mipmap resource name. 0 means there is no
                // match, so no icon is decoded.
                int drawableId = 0;

                try {
                    if (title != null)
                        drawableId = this.getResources().getIdentifier(title, "mipmap", this.getPackageName());
                } catch (Exception ex) {
                    // Any lookup failure is handled like a missing resource.
                    drawableId = 0;
                }

                Bitmap iconBitmap = null;

                if (drawableId != 0)
                    iconBitmap = BitmapFactory.decodeResource(getResources(), drawableId);

                // The address, not the marker title, goes to the task as its title. The snippet is
                // shown in the latitude field.
                new WikiArticlesTask(this, address, lat, iconBitmap ).
                        execute(markerData.getLocation());
            }
        }

    } // end onCreate

    /**
     * Loads nearby Wikipedia articles in the background and shows them in the activity,
     * which is held through a WeakReference.
     */
    private static class WikiArticlesTask extends AsyncTask<Location, Void, Void> {
        /**
         *
         * @param activity the activity from which the AsyncTask was invoked
         * @param title  the address of the Marker, shown as title and used for the search
         * @param lat the snippet of the Marker, which should be a lat/long
         * @param drawable the icon to show as an image
         */
        WikiArticlesTask (ExtendedInfo activity, String title, String lat,
                     Bitmap drawable) {
            this.title = title;
            this.lat = lat;
            this.drawable = drawable;
            this.activityRef = new WeakReference<>(activity);

        }

        WeakReference<ExtendedInfo> activityRef;
        List<PlaceFinder.NearbyPlace> articles;
        PlaceFinder wiki = new PlaceFinder();
        ExtendedInfoAdapter adapter;
        String title;
        String lat;
        String errorMsg;
        Bitmap drawable;

        // only load data here; the UI is updated in onPostExecute()
        protected Void doInBackground(Location... locations) {
            // This start time measures how long the search takes, so a slow server can be
            // reported.
            long elapsedTime = SystemClock.elapsedRealtime();
            long durationSeconds = 0;

            // an empty errorMsg means there was no error
            errorMsg = "";
            try {
                String pTitle = title;
                if (title.contains(",")) { // search only with the part before the first comma
                    // For example, "Main St, Springfield" is searched as "Main St". An empty
                    // address is searched as it is.
                    pTitle = pTitle.substring(0, pTitle.indexOf(','));
                }
                articles = wiki.findPlaces(pTitle,
                        locations[0].getLatitude(), locations[0].getLongitude());

                // The duration is only measured on success, so after an exception it stays 0.
                durationSeconds = (SystemClock.elapsedRealtime() - elapsedTime) / 1000;
            } catch (Exception e) {
                errorMsg = "There was an error retrieving Wikipedia Articles.";
            }

            // A null list keeps the exception's message. An empty list replaces errorMsg with a
            // no-articles message.
            if (articles != null && articles.size() == 0) {
                // Integer division truncates, so 8999 ms counts as 8 and gets the plain message.
                // The slow-server hint needs at least 9 seconds.
                if (durationSeconds > 8) {
                    errorMsg = "No Wikipedia Articles were found. The server may be slow, try again from map marker.";
                } else {
                    errorMsg = "No Wikipedia Articles were found.";
                }
            }
            return null;

        } //end doInBackground()

        // populate views in onPostExecute()
        protected void onPostExecute(Void v) {
            // The activity may have been destroyed while the search ran. In that case nothing is
            // updated.
            ExtendedInfo activity = activityRef.get();
            if (activity == null) {
                // the activity is gone
                return;
            }

            // until now it was hidden, so show it
            activity.findViewById(R.id.header).setVisibility(View.VISIBLE);
            ((TextView)activity.findViewById(R.id.titleText)).setText(title);
            ((TextView)activity.findViewById(R.id.wikiArticles)).setText(activity.getString(R.string.wiki_articles));
            ((TextView)activity.findViewById(R.id.txtLat)).setText(lat);

            // show the icon if there is one
            if (drawable != null) {
                ((ImageView) activity.findViewById(R.id.weatherIcon)).setImageBitmap(drawable);
                activity.findViewById(R.id.weatherIcon).setVisibility(View.VISIBLE);
            } else
                activity.findViewById(R.id.weatherIcon).setVisibility(View.GONE);

            activity.findViewById(R.id.divider).setVisibility(View.VISIBLE);

            // The list is shown only when no error or empty result was recorded. Otherwise the
            // message replaces it.
            if ("".equals(errorMsg)) {
                ListView articlesList = activity.findViewById(R.id.listView1);
                articlesList.setVisibility(View.VISIBLE);
                adapter = new ExtendedInfoAdapter(this.articles, activity);
                articlesList.setAdapter(adapter);
            } else {
                MessageUtils.showMessage(activity, errorMsg);
            }

            // now hide the large spinner
            activity.findViewById(R.id.waitSpinnerLarge).setVisibility(View.GONE);
            super.onPostExecute(v);

        }  // end onPostExecute()
    }
}

/*
 * Decides whether the Street View floating button is offered for the current location.
 * updateLocation checks a cache keyed by coordinates: on a hit it shows or hides the button at
 * once, and on a miss it starts MetadataFetchTask. That task's result goes through
 * MetadataCallback and parseMetadataBridge to parseMetadata, which sets the button and reports
 * whether a panorama lies within 50 metres so the callback can cache the answer. Showing and
 * hiding go through setButtonVisibility and the slide animations, whose listeners change the
 * button's visibility.
 */
package com.garlavik.mulligan.myelevation.realview;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.CoordinateUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StreetViewController extends ContextWrapper {

    /**
     * Fetches one URL off the UI thread and passes the response, or null after an IOException or
     * HttpException, to the listener on the UI thread.
     */
    private static class MetadataFetchTask extends AsyncTask<String, Void, HttpResponse> {
        private final ResultCallback listener;

        MetadataFetchTask(ResultCallback listener) {
            this.listener = listener;
        }

        @Override
        protected void onPostExecute(HttpResponse result) {
            super.onPostExecute(result);
            this.listener.onMetadataResult(result);
        }

        @Override
        protected HttpResponse doInBackground(String... params) {
            String url = params[0];
            HttpResponse response = null;
            try {
                Map<String, String> headers = new HashMap<String, String>();
                // Every request carries the header defined in ApiConstants.
                headers.put(ApiConstants.HEADER_NAME, ApiConstants.HEADER_VALUE);
                response = HttpGetter.fetch(url, headers);
            } catch (IOException e) {
                // no-op
            } catch (HttpException e) {
                // no-op
            }
            return response;
        }
    }

    interface ResultCallback {
        void onMetadataResult(HttpResponse httpResponse);
    }

    private Location location;
    private final Animation slideDownAnimation;
    private final Animation slideUpAnimation;
    final FloatingActionButton fab;
    /**
     * Keyed by CoordinateUtils.toKey of latitude and longitude; true means a panorama within 50
     * metres was found. Only MetadataCallback fills it, and clearCache empties it.
     */
    HashMap<String, Boolean> metadataCache;
    /**
     * Read once in the constructor, so a later change to the preference affects only new
     * controllers.
     */
    private final boolean streetViewEnabled;

    public StreetViewController(Context base, FloatingActionButton fab, Location l) {
        super(base);
        this.location = l;
        this.fab = fab;
        this.metadataCache = new HashMap<String, Boolean>();
        this.streetViewEnabled = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("streetViewPreference", Boolean.valueOf(getBaseContext().getString(R.string.streetViewPreferenceDefaultValue)));
        if (this.fab != null) {
            // The button starts hidden until a cached answer or a fetch result decides whether to
            // show it.
            this.fab.hide();
        }
        this.slideDownAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animat_spv_down);
        this.slideUpAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animat_spv_up);
        this.slideDownAnimation.setAnimationListener(new HideAnimationListener(this));
        this.slideUpAnimation.setAnimationListener(new ShowAnimationListener(this));
    }


    /**
     * Location 47.5, -122.3 gives "47.5,-122.3"; a location must have been set.
     */
    public String getLocationParam() {
        return this.location.getLatitude() + "," + this.location.getLongitude();
    }

    public void clearCache() {
        this.metadataCache.clear();
    }

    public void updateLocation(Location location) {
        // The location is stored before the null check, so a null replaces the previous location
        // and then skips the lookup.
        this.location = location;
        if (location == null) {
            return;
        }
        String cacheKey = CoordinateUtils.toKey(this.location.getLatitude(), this.location.getLongitude());
        if (this.metadataCache.containsKey(cacheKey)) {
            if (this.metadataCache.get(cacheKey).booleanValue()) {
                setButtonVisibility(View.VISIBLE, this.streetViewEnabled);
            } else {
                setButtonVisibility(View.INVISIBLE, this.streetViewEnabled);
            }
        } else {
            // Each miss starts its own request, so calls for the same key made before a result
            // arrives each fetch. MetadataCallback keeps the first answer it stores.
            new MetadataFetchTask(new MetadataCallback(this, cacheKey)).execute(new String[]{"https://maps.googleapis.com/maps/api/streetview/metadata?location=" + this.location.getLatitude() + "," + this.location.getLongitude() + "&" + ApiConstants.KEY_QUERY});
        }
    }

    /**
     * The body is parsed by JSONObject first, so malformed JSON throws JSONException before Gson
     * sees it. Any status other than "OK" hides the button. Otherwise distance decides: a panorama
     * 30 m away shows the button and one 80 m away hides it. Distance is measured from
     * this.location at parse time.
     */
    private boolean parseMetadata(HttpResponse response) throws JSONException {
        JSONObject metadata = new JSONObject(response.getBody());
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        RealViewMetadata metadataInstance = builder.create().fromJson(metadata.toString(), new RealViewMetadataType(this).getType());
        if (!metadataInstance.getStatus().equals("OK")) {
            setButtonVisibility(View.INVISIBLE, this.streetViewEnabled);
            return false;
        } else if (metadataInstance.distanceFromTarget(this.location) < 50.0d) {
            setButtonVisibility(View.VISIBLE, this.streetViewEnabled);
            return true;
        } else {
            setButtonVisibility(View.INVISIBLE, this.streetViewEnabled);
            return false;
        }
    }

    /**
     * VISIBLE shows the button. Any other value hides it, but the hide animation only runs if the button
     * is visible now, so it is not replayed. When Street View is off, the disabled state is
     * applied whatever the value.
     */
    public void setButtonVisibility(int visibility, boolean curStreetViewEnabled) {
        if (this.fab == null) {
            return;
        }
        if (curStreetViewEnabled) {
            if (visibility == View.VISIBLE) {
                this.fab.startAnimation(this.slideUpAnimation);
            } else if (this.fab.getVisibility() == View.VISIBLE) {
                this.fab.startAnimation(this.slideDownAnimation);
            }
        } else {
            this.fab.hide();
        }
    }

    /**
     * Package-level entry point that lets MetadataCallback reach the private parseMetadata; a
     * JSONException passes up to the caller.
     */
    static boolean parseMetadataBridge(StreetViewController streetViewController, HttpResponse response) throws JSONException {
        return streetViewController.parseMetadata(response);
    }
}

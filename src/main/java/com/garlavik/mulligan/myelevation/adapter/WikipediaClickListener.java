/*
 * On click, logs the feature use and opens the URL of the place stored in the button's tag with an
 * ACTION_VIEW intent started from the adapter's context.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlavik.mulligan.myelevation.AnalyticsHelper;
import com.garlavik.mulligan.myelevation.places.PlaceFinder;

/**
 * Click callback for Wikipedia button
 */
class WikipediaClickListener implements View.OnClickListener {
    final ExtendedInfoAdapter adapter;

    WikipediaClickListener(ExtendedInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // analytics
        AnalyticsHelper.logFeatureUse(adapter.context, "Wikipedia Link Clicked");

        PlaceFinder.NearbyPlace place = (PlaceFinder.NearbyPlace) v.getTag();
        String url = place.getUrl();
        // No target app is named, so the system picks an app that handles the URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        adapter.context.startActivity(browserIntent);
    }
}

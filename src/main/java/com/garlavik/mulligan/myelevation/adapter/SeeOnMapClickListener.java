/*
 * Turns the clicked place into a new BookmarkCard with its coordinates, title and an empty
 * elevation. It returns the card as RESULT_OK under the same bookmarkAdapterItem extra a picked
 * bookmark uses, then closes the activity.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlavik.mulligan.myelevation.AnalyticsHelper;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.places.PlaceFinder;
import com.garlavik.mulligan.myelevation.places.PlaceInfo;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

/**
 * Click callback for "see on map" button
 */
class SeeOnMapClickListener implements View.OnClickListener {
    final ExtendedInfoAdapter adapter;

    SeeOnMapClickListener(ExtendedInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // analytics
        AnalyticsHelper.logFeatureUse(adapter.context, "See on Map Clicked");

        Intent i = new Intent();

        // The tag holds the place set by ExtendedInfoAdapter.getView.
        PlaceInfo place = (PlaceFinder.NearbyPlace) v.getTag();
        BookmarkCard card = new BookmarkCard();
        card.setLocation(LocationUtils.toLocation(place.getLatitude(), place.getLongitude()));
        card.setElevation("");
        card.setCaption(place.getTitle());
        i.putExtra("bookmarkAdapterItem", card);

        ((Activity) adapter.context).setResult(Activity.RESULT_OK, i);
        ((Activity) adapter.context).finish();
    }
}

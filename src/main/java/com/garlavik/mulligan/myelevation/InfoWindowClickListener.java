/*
 * Opens ExtendedInfo for a tapped marker info window, passing the marker's data, or shows a
 * message when the more-info preference is off.
 */
package com.garlavik.mulligan.myelevation;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.garlavik.mulligan.myelevation.utils.MessageUtils;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final MainActivity activity;

    InfoWindowClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onInfoWindowClick(Marker marker) {
        if (activity.moreInfoEnabled) {
            Intent intent = new Intent(activity.getBaseContext(), ExtendedInfo.class);
            // The key "MarkerData" must match the key ExtendedInfo reads with getParcelable; the
            // data is looked up by the marker's position.
            intent.putExtra("MarkerData",
                    activity.markerManager.getMarkerData(marker.getPosition()));
            // Request code 5 identifies this launch when a result comes back to the activity.
            activity.startActivityForResult(intent, 5);
        } else {
            // Only a message is shown; no activity starts while moreInfoEnabled is false.
            MessageUtils.showMessage(activity,
                    "\"Show More Info Data\" is disabled in preferences.  Turn it on to see more information when you tap here.");
        }
    }
}

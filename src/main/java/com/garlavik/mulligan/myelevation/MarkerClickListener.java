package com.garlavik.mulligan.myelevation;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

/**
 * Specifically handle the OnMarkerClickListener.
 * Show StreetView, if appropriate.
 */
class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final MainActivity activity;

    MarkerClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Handles only markers without a tag. Tagged markers go straight to the default behaviour.
     */
    public boolean onMarkerClick(Marker marker) {
        // Untagged markers update the street view when it is enabled, and always become the
        // selected position.
        if (marker.getTag() == null) {
            // for streetview closest to where the user clicked
            if (activity.streetViewEnabled) {
                // A failure while showing street view is logged and swallowed, so the selected
                // position below is still set.
                try {
                    activity.getStreetViewController()
                            .updateLocation(LocationUtils.toLocation(marker.getPosition()));
                } catch (Exception ste) {
                    try {
                        // test if this was NPE; the message is built but not used
                        if (marker.getPosition() == null) {
                            String msg = "";
                            msg += "marker position is null";
                        }
                        // log to original stacktrace
                        AnalyticsHelper.logException(activity,
                                "MainActivity OnMarkerClickListener", ste);
                    } catch (Exception e) {
                    }
                }
            }
            // remember the clicked marker as the selected position
            activity.markerManager.setSelectedPosition(marker.getPosition());
        }

        // Returning false keeps the map's default marker handling, such as opening the info
        // window.
        return false;
    }
}

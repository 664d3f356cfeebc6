package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

class MarkerSelectListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;

    /**
     * Instantiates a new marker selection listener.
     *
     * @param activity the parent activity.
     */
    MarkerSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    /*
     * The chosen marker from the list is sent to the bookmark editor.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The readout marker is cleared before the chosen marker opens in the editor. which
        // indexes getMarkers(), so its order must match the dialog list.
        activity.getReadoutManager().setMarker(null);
        final IMarkerData marker = activity.markerManager.getMarkers().get(which);
        activity.openBookmarkEditor(marker);
        dialog.dismiss();
    }
}

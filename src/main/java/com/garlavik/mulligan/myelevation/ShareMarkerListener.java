package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;
import android.content.Intent;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

class ShareMarkerListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;
    final Intent intent;
    final StringBuffer buffer;

    /**
     * Instantiates a new share marker listener.
     *
     * @param activity the parent activity.
     * @param intent the intent to send to share
     * @param buffer the body of the shared message to sent
     */
    ShareMarkerListener(MainActivity activity, Intent intent, StringBuffer buffer) {
        this.activity = activity;
        this.intent = intent;
        this.buffer = buffer;
    }

    /*
     * The chosen marker from the list is described in the message body and shared.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which indexes getMarkers(), so the list must not change between building the dialog and
        // this click.
        activity.getReadoutManager().setMarker(null);
        final IMarkerData marker = activity.markerManager.getMarkers().get(which);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Check This Place Out!");
        // The buffer is appended to, never reset, so a reused buffer carries earlier text into the
        // shared message.
        buffer.append("Check This Place Out!\n").append(activity.markerManager.getMarkers().get(which).getAddress());
        buffer.append("\nIt is at  Elevation = ").append(marker.getElevationMessage());
        activity.shareLocation(buffer, intent, marker.getLocation());
        dialog.dismiss();
    }
}

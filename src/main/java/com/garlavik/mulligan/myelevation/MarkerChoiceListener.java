package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

import java.util.ArrayList;

class MarkerChoiceListener implements DialogInterface.OnClickListener {
    /**
     * The parent class activity.
     */
    final MainActivity activity;
    //The search results offered to the user.
    final ArrayList<IMarkerData> choices;

    /**
     * Instantiates a new search result listener.
     *
     * @param activity the parent activity.
     * @param choices the arraylist of choices to be displayed
     */
    MarkerChoiceListener(MainActivity activity, ArrayList<IMarkerData> choices) {
        this.activity = activity;
        this.choices = choices;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Setting the query to empty makes SearchFocusListener restore an empty query when the
        // field regains focus.
        activity.searchQuery = "";// clear the stored query on selection
        new Handler().postDelayed(new ClearSearchQueryRunnable(this), 1);
        dialog.dismiss();
        activity.setRealViewVisibility(View.INVISIBLE, activity.streetViewEnabled);
        // which indexes into choices, so the list must keep the same order as the dialog shows it.
        activity.selectSearchResult(which, choices);
    }
}

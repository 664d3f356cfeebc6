/*
 * Long-pressing the view clears the map.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;

class MapLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MapLongClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public boolean onLongClick (View view) {
        activity.clearMap();
        // Returning true consumes the long press, so no further long-click handling runs.
        return true;
    }
}

package com.garlavik.mulligan.myelevation;

import android.view.MenuItem;
import android.view.View;

/**
 * Collapses the search panel when it loses focus and restores the last query when it gains focus.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;
    final MenuItem menuItem;

    SearchFocusListener(MainActivity activity, MenuItem item) {
        this.activity = activity;
        this.menuItem = item;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        //If the user clicks away from the search field, collapse the text field.
        if (!b) {
            menuItem.collapseActionView();
            activity.searchView.setQuery("", false);
        } else {
            if (activity.searchQuery != null) activity.searchView.setQuery(activity.searchQuery, false);
        }
    }
}

/*
 * Replays a stored query through the activity's onQueryTextSubmit, so a handler can submit a
 * search as if the user had entered it.
 */
package com.garlavik.mulligan.myelevation;

/**
 * Submits the search query from a runnable.
 */
class QuerySubmitRunnable implements Runnable {

    final MainActivity activity;
    final String query;

    QuerySubmitRunnable(MainActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        activity.onQueryTextSubmit(query);
    }
}

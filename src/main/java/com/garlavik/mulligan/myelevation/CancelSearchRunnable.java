/*
 * Stops a text search that is still in progress and tells the user that no search results could be
 * obtained.
 */
package com.garlavik.mulligan.myelevation;

import android.os.AsyncTask;

import com.garlavik.mulligan.myelevation.utils.MessageUtils;

class  CancelSearchRunnable implements Runnable {
    final MainActivity activity;

    CancelSearchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null, already cancelled or finished task is skipped, so no error message appears after
        // the results have arrived.
        if (activity.textSearchTask != null  && !activity.textSearchTask.isCancelled()
                && activity.textSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.textSearchTask.cancel(true);
            MessageUtils.showMessage(activity, R.string.unable_to_get_search_results);
            activity.showGpsMessage(null);
        }
    }
}

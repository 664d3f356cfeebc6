/*
 * Runs a reverse geocode in an AsyncTask. doInBackground parses the location string, calls
 * ReverseGeocoder.reverseGeocode with asyncRequest false, and wraps the single marker in a list.
 * onPostExecute then passes that list to the listener.
 */
package com.garlavik.mulligan.myelevation.geocode;

import android.location.Location;
import android.os.AsyncTask;

import com.garlavik.mulligan.myelevation.MainActivity;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ReverseGeocodeTask extends AsyncTask<Object, Void, ArrayList<IMarkerData>> {

    private ReverseGeocoder.ReverseListener listener;
    /**
     * A weak reference keeps the pending task from holding the activity in memory.
     */
    private WeakReference<MainActivity> mainWeakReference;

    public ReverseGeocodeTask(MainActivity mainActivity, ReverseGeocoder.ReverseListener listener) {
        this.listener = listener;
        mainWeakReference = new WeakReference<>(mainActivity);
    }

    @Override
    protected void onPostExecute(ArrayList<IMarkerData> lstMarkerData) {
        super.onPostExecute(lstMarkerData);
        listener.onResult(lstMarkerData);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected ArrayList<IMarkerData> doInBackground(Object... params) { String mSelection = (String) params[0];
        boolean useUsServer = (Boolean) params[1];
        Location mLocation = LocationUtils.parseLocation(mSelection);
        ArrayList<IMarkerData> lstMarkerData = new ArrayList<>();
        // The list always holds exactly one marker, which may have no address if every source
        // failed.
        lstMarkerData.add(ReverseGeocoder.reverseGeocode(mainWeakReference.get().getBaseContext(), LocationUtils.toLatLng(mLocation), useUsServer, false));
        return lstMarkerData;
    }
}

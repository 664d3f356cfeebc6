/*
 * Turns a search string into candidate map markers by trying up to three sources in order: Here
 * autosuggest, then LocationIQ if Here threw or found nothing, then the platform Geocoder if both
 * remote services came back empty. The result is delivered through the listener on the calling
 * thread rather than returned. setListener must be called before forwardGeocode, because the
 * listener starts out null and is called with no check. Each remote attempt logs an OK or Bad
 * analytics event, and failures also log the exception.
 */
package com.garlavik.mulligan.myelevation.geocode;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.AnalyticsHelper;
import com.garlavik.mulligan.myelevation.geocode.here.forward.HereAutoSuggestClient;
import com.garlavik.mulligan.myelevation.geocode.locationiq.LocationIqSearchGeocoder;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ForwardGeocoder extends ContextWrapper {

    Context context;
    private ForwardListener listener;
    /**
     * Picks the LocationIQ region, which shows as us1 or eu1 in the analytics labels.
     */
    boolean useUsServer;

    public interface ForwardListener {
        void onResult(ArrayList<IMarkerData> mData);
    }

    public ForwardGeocoder(Context context, boolean useUsServer) {
        super(context);
        this.context = context;
        listener = null;
        this.useUsServer = useUsServer;
    }

    /**
     * Asks the platform geocoder for at most 15 matches and formats each one. On an exception it
     * returns the markers built before the failure, and it returns an empty list when no Geocoder
     * backend is present.
     */
    private ArrayList<IMarkerData> geocodeWithAndroid(String mSearch) {
        ArrayList<IMarkerData> mData = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                Geocoder coder = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses;
                addresses = coder.getFromLocationName(mSearch, 15);
                IMarkerData markerData;
                for (Address address : addresses) {
                    markerData = new MarkerData();
                    markerData.setPosition(new LatLng(address.getLatitude(), address.getLongitude()));
                    markerData.setAddress(AddressFormatter.formatAddress(address));
                    mData.add(markerData);
                }
            } catch (Exception e) {
                // The Android geocoder failed, return whatever was collected
            }
        }
        return mData;
    }

    public void setListener(ForwardListener listener) {
        this.listener = listener;
    }

    /*
    * Forward geocode: try Here, then LocationIQ, then the Android geocoder
    * */

    public void forwardGeocode(String mSearch) {
        // Starts empty so that when Here throws, the size check below still sees zero and falls
        // through to LocationIQ.
        ArrayList<IMarkerData> mData = new ArrayList<>();
        try {
            mData = HereAutoSuggestClient.autoSuggest(mSearch, true);
            AnalyticsHelper.logServiceRequest(context, "Here FwdGeo OK", 1);
        } catch (Exception e) {
            AnalyticsHelper.logServiceRequest(context, "Here FwdGeo Bad", 1);
            AnalyticsHelper.logException(context, "HereForwardGeocoder getSuggestions", e);
        }
        // Reached both when Here threw and when it returned an empty list.
        if (mData.size() == 0) {
            try {
                mData = LocationIqSearchGeocoder.searchLocations(mSearch, useUsServer, true);
                AnalyticsHelper.logServiceRequest(context, "LocIq FwdGeo " + (useUsServer ? "us1" : "eu1") + " OK", 1);
            } catch (Exception e) {
                AnalyticsHelper.logServiceRequest(context, "LocIq FwdGeo " + (useUsServer ? "us1" : "eu1") + " Bad", 1);
                AnalyticsHelper.logException(context, "LocationIqForwardGeocoder " + LocationIqSearchGeocoder.getRegionHost(useUsServer) + " forwardGeocode", e);
            }
        }
        // A non-empty result from either remote service ends the search here. Otherwise the
        // Android geocoder's list is delivered, and that list may itself be empty.
        if (mData.size()>0) {
            listener.onResult(mData);
            return;
        }
        listener.onResult(geocodeWithAndroid(mSearch));
    }
}

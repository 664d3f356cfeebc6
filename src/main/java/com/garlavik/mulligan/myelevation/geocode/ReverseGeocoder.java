/*
 * Resolves a LatLng to a marker with an address, starting with the platform Geocoder. Remote
 * services are used only when that gives a null address or "Unknown Address". Among the remote
 * services the order is Here, then LocationIQ, then Google's geocoding web API. Each later one
 * runs only when the one before it throws, not when it returns an empty address. Every remote
 * attempt logs an OK or Bad analytics event and, on failure, the exception. asyncRequest is passed
 * through to the Here and LocationIQ clients.
 */
package com.garlavik.mulligan.myelevation.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.AnalyticsHelper;
import com.garlavik.mulligan.myelevation.geocode.here.HereReverseGeocoder;
import com.garlavik.mulligan.myelevation.geocode.locationiq.LocationIqReverseGeocoder;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReverseGeocoder {
    public interface ReverseListener {
        void onResult(ArrayList<IMarkerData> mData);
    }

    /**
     * The initial marker carries the selection, so even when every source fails, the caller gets a
     * marker positioned at the requested point.
     */
    public static IMarkerData reverseGeocode(Context context, LatLng selection, boolean useUsServer, boolean asyncRequest) {
        IMarkerData markerData = new MarkerData();
        markerData.setPosition(selection);
        // Without a Geocoder backend the address stays null and the remote services are consulted.
        if (Geocoder.isPresent()) {
            try {
                Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = geoCoder.getFromLocation(selection.latitude, selection.longitude, 1);
                // Only the single requested match is used; an empty list leaves the address null.
                if (addresses.size() > 0) {
                    markerData.setAddress(AddressFormatter.formatAddress(addresses.get(0)));
                }
            } catch (Exception e) {
                // There was an issue getting data from Android, carry on and try other sources
            }
        }
        // If Android returned a valid address it is used
        if (markerData.getAddress() != null && !"Unknown Address".equals(markerData.getAddress())) {
            return markerData;
        }
        // Android returned an invalid address, try Here then Loc Iq then Google
        try {
            // A successful Here call ends the chain even if its marker has no address; LocationIQ
            // runs only inside the catch.
            markerData = HereReverseGeocoder.reverseGeocode(selection, asyncRequest);
            AnalyticsHelper.logServiceRequest(context, "Here RevGeo OK", 1);
        } catch (Exception e) {
            AnalyticsHelper.logServiceRequest(context, "Here RevGeo Bad", 1);
            AnalyticsHelper.logException(context,"HereReverseGeocoder reverseGeocode",e);
            try {
                markerData = LocationIqReverseGeocoder.reverseLocation(selection, useUsServer, asyncRequest);
                AnalyticsHelper.logServiceRequest(context, "LocIq RevGeo " + (useUsServer ? "us1" : "eu1") + " OK", 1);
            } catch (Exception e2) {
                AnalyticsHelper.logServiceRequest(context, "LocIq RevGeo " + (!useUsServer ? "eu1" : "us1") + " Bad", 1);
                AnalyticsHelper.logException(context,"LocationIqReverseGeocoder " + LocationIqReverseGeocoder.getRegionHost(useUsServer) + "reverseGeocode",e2);
                try {
                    // Google is the last resort and runs only after both Here and LocationIQ have
                    // thrown.
                    markerData = fetchUsingGoogleMap(selection);
                    AnalyticsHelper.logServiceRequest(context, "Google RevGeo OK", 1);
                } catch (Exception e3) {
                    AnalyticsHelper.logServiceRequest(context, "Google RevGeo Bad", 1);
                    AnalyticsHelper.logException(context, "ReverseGeocoder fetchUsingGoogleMap", e3);
                }
            }
        }
        // If all three remote services threw, this is still the marker from the Android step:
        // positioned, with a null or "Unknown Address" address.
        return markerData;
    }

    /**
     * Requests an English result for "lat,lng" and takes the formatted_address of the first
     * result. No results give a marker with only its position set. HTTP or JSON errors propagate
     * to the caller's catch, including a missing "results" key.
     */
    private static IMarkerData fetchUsingGoogleMap(LatLng mLatLng) throws HttpException, IOException, JSONException {
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + mLatLng.latitude + "," + mLatLng.longitude + "&sensor=false&language=en&" + ApiConstants.googleKeyParam;
        IMarkerData mMarker = new MarkerData();
        mMarker.setPosition(mLatLng);
        HttpResponse response = HttpGetter.fetch(url);
        JSONObject responseBody = new JSONObject(response.getBody());
        JSONArray resultsArray = (JSONArray) responseBody.get("results");
        if (resultsArray.length() > 0) {
            String mAddr = resultsArray.getJSONObject(0).getString("formatted_address");
            if (mAddr != null) {
                mMarker.setAddress(mAddr);
            }
        }
        return mMarker;
    }
}

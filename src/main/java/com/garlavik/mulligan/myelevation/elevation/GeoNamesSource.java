/*
 * Looks up a location's elevation on GeoNames and picks the dataset by latitude. fetch uses
 * astergdem outside the SRTM band and srtm1 inside it, falling back to srtm3 when srtm1 gives
 * status 1 or exactly -1. queryGeoNames builds the dataset URL and reads the value stored under
 * the dataset's name. It maps a service status object, bad JSON or bad numbers to status 3 and
 * network errors to status 2.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Elevation source backed by the GeoNames elevation web services.
 */
class GeoNamesSource extends BaseElevationSource {

    /**
     * @param sourceCode code for the source to fetch
     */
    GeoNamesSource(Location location, int sourceCode) {
        super(location, sourceCode);
    }

    /**
     * Constant names go verbatim into the URL path and the JSON key, so renaming one breaks the
     * query.
     */
    private enum DemDataset {astergdem, srtm1, srtm3}

    private ElevationResult queryGeoNames(DemDataset dataset, int invalidElevation) {
        ElevationResult result = new ElevationResult("GeoNames");
        String cookedResponse = null;
        try {
            result.setSourceName("GeoNames " + dataset.toString().toUpperCase());
            // For srtm1 the path becomes srtm1JSON and the value is read from the srtm1 member.
            String query = "http://api.geonames.org/" + dataset.toString() + "JSON?" + ApiConstants.GEONAMES_USERNAME +
                    "&lat=" + location.getLatitude() + "&lng=" + location.getLongitude();
            final HttpResponse fullResponse = HttpGetter.fetch(query);
            cookedResponse = fullResponse.getBody();
            result.setResponseCode(fullResponse.getStatusCode());

            // A null body, or a body with neither the dataset member nor a status value, leaves
            // the status at the initial 4.
            if (cookedResponse != null) {
                JSONObject cookedJson = new JSONObject(cookedResponse);
                if (cookedJson.has(dataset.toString())) {
                    result.setElevation(Double.parseDouble(cookedJson.getString(dataset.toString())));
                    result.setStatus(0);
                    // Example: srtm1 answering -32768 gives status 1, which makes fetch retry with
                    // srtm3.
                    if (result.getElevation() <= invalidElevation) { // at or below the dataset's no-data value
                        result.setStatus(1);
                    }
                }
                // A status object with a value wins over an elevation read just above; the throw
                // lands in the HttpException catch, which records code 200.
                if (cookedJson.has("status")) {
                    JSONObject status = cookedJson.getJSONObject("status");
                    if (status.has("value")) {
                        result.setStatus(3);
                        throw new HttpException("Geonames " + dataset.toString()
                                + " responded with code " + status.get("value"), HttpURLConnection.HTTP_OK);
                    }
                }
            }
        } catch (HttpException e) {
            result.setStatus(3);
            result.setException(e);
            result.setResponseCode(e.getStatusCode());
        } catch (NumberFormatException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (JSONException e) {
            result.setStatus(3);
            result.setException(new Exception(e.getMessage() + " for response " + cookedResponse));
        } catch (IOException e) {
            result.setStatus(2);
            result.setException(e);
        }
        return result;
    }

    /**
     * Returns 1 above 60 or below -59 degrees latitude and 0 otherwise; exactly 60 or -59 counts
     * as inside.
     */
    int isOutsideSrtm() {
        return (location.getLatitude() > 60) || (location.getLatitude() < -59) ? 1 : 0;
    }

    @Override
    public ElevationResult fetch() {
        ElevationResult result;
        if (isOutsideSrtm() != 0) {
            result = queryGeoNames(DemDataset.astergdem, -9999);
        } else {
            result = queryGeoNames(DemDataset.srtm1, -32768);
            // The srtm3 result replaces the srtm1 one entirely, including its exception and
            // response code.
            if ((result.getStatus() == 1) || (result.getElevation() == -1)) {
                result = queryGeoNames(DemDataset.srtm3, -32768);
            }
        }
        return result;
    }
}

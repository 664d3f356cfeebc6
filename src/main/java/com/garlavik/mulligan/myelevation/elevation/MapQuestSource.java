/*
 * Fetches a location's elevation from the MapQuest elevation profile service, only inside the SRTM
 * latitude band. Outside it, above 60 or below -59 degrees, fetch returns elevation 0 with status
 * 1 and sends no request. Otherwise it builds a URL-encoded key-value query holding the key,
 * format options and the single latitude,longitude pair. It then parses the JSON elevationProfile
 * array and the info statuscode.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Elevation source backed by the MapQuest elevation profile service.
 */

class MapQuestSource extends BaseElevationSource {

    /**
     * @param sourceCode code for the source to fetch
     */
    MapQuestSource(Location location, int sourceCode) {
        super(location, sourceCode);
    }

    @Override
    public ElevationResult fetch() {
        ElevationResult result = new ElevationResult("Mapquest");

        if (isOutsideSrtm()!=0)
        {
            result.setElevation(0);
            result.setStatus(1);
            return result;
        }
        // Empty means nothing to parse, so a request that failed skips the JSON step.
        String cookedResponse = "";
        try {
            // Example: 45.5 and -122.6 give 45.5,-122.6, which URLEncoder turns into
            // 45.5%2C-122.6.
            String locations = String.valueOf(location.getLatitude())  + "," + location.getLongitude();
            String query = URLEncoder.encode("key", "UTF-8") + "=" + ApiConstants.MAPQUEST_KEY;
            query += "&" + URLEncoder.encode("inFormat", "UTF-8") + "=" + URLEncoder.encode("kvp", "UTF-8");
            query += "&" + URLEncoder.encode("outFormat", "UTF-8") + "=" + URLEncoder.encode("json", "UTF-8");
            query += "&" + URLEncoder.encode("unit", "UTF-8") + "=" + URLEncoder.encode("m", "UTF-8");
            query += "&" + URLEncoder.encode("shapeFormat", "UTF-8") + "=" + URLEncoder.encode("raw", "UTF-8");
            query += "&" + URLEncoder.encode("latLngCollection", "UTF-8") + "=" + URLEncoder.encode(locations, "UTF-8");

            final HttpResponse fullResponse = HttpGetter.fetch("http://open.mapquestapi.com/elevation/v1/profile?" + query);
            cookedResponse = fullResponse.getBody();
            result.setResponseCode(fullResponse.getStatusCode());
        } catch (HttpException e) {
            result.setStatus(3);
            result.setException(e);
            result.setResponseCode(e.getStatusCode());
        } catch (IOException e) {
            // An IOException without a message leaves the status at 4 and records no exception.
            if (e.getMessage() != null) {
                result.setStatus(2);
                result.setException(e);
            }
        }

        if (!"".equals(cookedResponse)) {
            try {
                JSONObject json = new JSONObject(cookedResponse);
                JSONArray points = (JSONArray) json.get("elevationProfile");
                JSONObject status = (JSONObject) json.get("info");
                int i = (Integer) status.get("statuscode");
                // A point parsed afterwards sets status 0 again, so this 1 stays only when no
                // height is parsed.
                if (i != 0) {
                    result.setStatus(1);
                }
                for (int c = 0; c < points.length(); c++) {
                    JSONObject point = (JSONObject) points.get(c);

                    // Each point overwrites elevation and status. A bad point sets 3 but the loop
                    // goes on, so a later good point resets the status to 0.
                    try {
                        double e = Double.parseDouble(point.get("height").toString());
                        result.setElevation(e);
                        result.setStatus(0);
                        if (result.getElevation() <= -32768) {// no-data value
                            result.setStatus(1);
                        }
                    } catch (Exception e) {
                        result.setStatus(3);
                    }
                }
            } catch (JSONException e) {
                result.setStatus(3);
                result.setException(new Exception(e.getMessage() + " for response " + cookedResponse));
            }
        }
        return result;
    }

    /**
     * Same band as GeoNamesSource: 1 above 60 or below -59 degrees latitude, else 0.
     */
    int isOutsideSrtm() {
        return (location.getLatitude() > 60) || (location.getLatitude() < -59) ? 1 : 0;
    }
}

/*
 * Fetches a location's elevation from the Geogratis CDEM altitude service. fetch sends latitude
 * and longitude as query parameters and reads the altitude member of the JSON body. A null
 * altitude is mapped to -32000 and reported as status 1. A body without that member, unparseable
 * JSON or numbers, or an HTTP error gives status 3; an IOException gives status 2.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GeogratisSource extends BaseElevationSource {

    /**
     * @param sourceCode code for the source to fetch
     */
    GeogratisSource(Location location, int sourceCode) {
        super(location, sourceCode);

    }

    @Override
    public ElevationResult fetch() {

        ElevationResult result;
        result = new ElevationResult("Geogratis CA");
        try {
            String query = "https://geogratis.gc.ca/services/elevation/cdem/altitude.json?"
                    + "lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
            final HttpResponse fullResponse = HttpGetter.fetch(query);
            String s = fullResponse.getBody();

            result.setResponseCode(fullResponse.getStatusCode());

            // A null body leaves the status at the initial 4.
            if (s != null) {
                JSONObject o = new JSONObject(s);

                if (o.has("altitude")) {
                    s = o.getString("altitude");
                    // The text null becomes -32000 so parsing succeeds and the check below can
                    // flag the point.
                    if (s.equals("null")) {
                        s = "-32000"; // no altitude for this point
                    }
                    result.setElevation(Double.parseDouble(s));
                    result.setStatus(0);
                    // Trace for -32000: setElevation sets 1, setStatus(0) clears it, and this
                    // check sets 1 again.
                    if (result.getElevation() == -32000) {// 0=OK, 1=invalid, 2=retryable, 3=not retryable
                        result.setStatus(1);
                    }
                } else {
                    result.setStatus(3);
                    result.setException(new Exception("Bad JSON returned"));
                    return result;
                }
            }

        } catch (HttpException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (JSONException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (NumberFormatException e) {
            result.setStatus(3);
            result.setException(e);
        } catch (IOException e) {
            result.setStatus(2);
            result.setException(e);
        }

        return result;
    }

}

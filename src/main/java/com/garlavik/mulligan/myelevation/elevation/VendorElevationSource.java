/*
 * Fetches elevation for one location from a keyed HTTP elevation service and maps the reply onto
 * an ElevationResult. fetch adds latitude, longitude and a fixed query string from ApiConstants to
 * the URL, and sends a header also taken from ApiConstants. It reads the elevation from the
 * top-level ele field of the JSON body. Parse and HTTP failures give status 3 and I/O failures
 * status 2.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class VendorElevationSource extends BaseElevationSource {

  VendorElevationSource(Location location, int sourceCode) {
    super(location, sourceCode);
  }

  @Override
  public ElevationResult fetch() {
    ElevationResult result = new ElevationResult("Acme Elevation");
    String response = null;

    try {
      /* Compile url */
      String url = "https://elevation-service.example/elevationservice?lat="
          + location.getLatitude() + "&lng=" + location.getLongitude()
          + "&" + ApiConstants.ELEVATION_SERVICE_QUERY;
      /* Create header */
      Map<String, String> headers = new HashMap<String, String>();
      headers.put(ApiConstants.ELEVATION_SERVICE_HEADER_NAME, ApiConstants.ELEVATION_SERVICE_HEADER_VALUE);
      HttpResponse httpResponse = HttpGetter.fetch(url, headers);
      response = httpResponse.getBody();
      result.setResponseCode(httpResponse.getStatusCode());

      // A null body sets neither a status nor an exception here; only the response code is
      // recorded.
      if (response != null) {
        JSONObject json = new JSONObject(response);
        if (json.has("ele")) {
          // Good response and valid elevation
          result.setElevation(Double.parseDouble(json.getString("ele")));
          result.setStatus(0);
        } else {
          // Bad response
          result.setStatus(3);
          result.setException(new Exception("Bad JSON returned"));
        }
      }
    } catch (HttpException e) {
      result.setStatus(3);
      result.setException(e);
      // The exception's status code replaces any code recorded from a response.
      result.setResponseCode(e.getStatusCode());
    } catch (JSONException | NumberFormatException e) {
      result.setStatus(3);
      // The raw body goes into the message to show what failed to parse.
      result.setException(new Exception(e.getMessage() + " for response " + response));
    } catch (IOException e) {
      result.setStatus(2);
      result.setException(e);
    }
    return result;
  }
}

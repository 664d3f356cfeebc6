/*
 * Looks up elevation at one location from the National Map EPQS point query service, for locations
 * that availabilityCode accepts. fetch builds the query from the raw coordinates with meters as
 * the unit. It parses the JSON body with org.json, walking from USGS_Elevation_Point_Query_Service
 * to Elevation_Query to Elevation. Missing query data and no-data values give status 1, network
 * failures status 2, and bad or failed responses status 3.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class NationalMapEpqsSource extends BaseElevationSource {

  NationalMapEpqsSource(Location location, int sourceCode) {
    super(location, sourceCode);
  }

  @Override
  public ElevationResult fetch() {
    ElevationResult result = new ElevationResult("NM EPQS");

    if (availabilityCode() != 0) {
      result.setElevation(0.0);
      result.setStatus(1);
      return result;
    }

    String response = null;
    try {
      // Construct string
      String stringURL = "https://nationalmap.gov/epqs/pqs.php"
          + "?x=" + location.getLongitude()
          + "&y=" + location.getLatitude()
          + "&units=Meters&output=json";

      HttpResponse httpResponse = HttpGetter.fetch(stringURL);
      response = httpResponse.getBody();
      result.setResponseCode(httpResponse.getStatusCode());

      // Parse response
      if (response != null) {
        JSONObject json = new JSONObject(response);
        if (json.has("USGS_Elevation_Point_Query_Service")) {
          json = (JSONObject) json.get("USGS_Elevation_Point_Query_Service");
          if (json.has("Elevation_Query")) {
            json = json.getJSONObject("Elevation_Query");
            // Calling toString before parsing accepts the Elevation value whether the JSON holds
            // it as a number or as a string.
            result.setElevation(Double.parseDouble(json.get("Elevation").toString()));
            result.setStatus(0);

            // Check for another flavor of no data
            if (result.getElevation() <= -1000000) {
              result.setStatus(1);
            }
          } else {
            // No elevation query for this region
            result.setStatus(1);
          }
        } else {
          // Bad response
          result.setStatus(3);
          result.setException(new Exception("Bad JSON returned"));
        }
      } else {
        result.setStatus(3);
        result.setException(new Exception("Null response in NationalMapEpqsWebSource"));
      }
    } catch (HttpException e) {
      result.setStatus(3);
      result.setException(e);
      // The status code carried by the exception replaces any code recorded from a response.
      result.setResponseCode(e.getStatusCode());
    } catch (JSONException e) {
      result.setStatus(3);
      // The raw body goes into the message to show what failed to parse.
      result.setException(new Exception(e.getMessage() + " for response " + response));
    } catch (IOException e) {
      result.setStatus(2);
      result.setException(e);
    }
    return result;
  }

  int availabilityCode() {
    // Gives 0 when RegionBounds.isInUsTerritory accepts the location and 1 otherwise. fetch turns
    // 1 into status 1 with elevation 0.
    return RegionBounds.isInUsTerritory(location) ?
        0 : 1;
  }
}

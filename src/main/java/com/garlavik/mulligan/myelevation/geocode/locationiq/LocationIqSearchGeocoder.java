/*
 * Turns a free-text place query into at most five map markers using LocationIQ's search endpoint.
 * It builds the URL on the region host and fetches it either through an awaited FetchTask or
 * directly through HttpGetter. It then parses the JSON array with Gson, reading only Expose-marked
 * fields, and turns each entry into a MarkerData holding its position and display name. Any
 * failure is rethrown as HttpException, and only HTTP errors keep a real status code.
 */
package com.garlavik.mulligan.myelevation.geocode.locationiq;

import com.google.gson.GsonBuilder;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.geocode.AddressFormatter;
import com.garlavik.mulligan.myelevation.geocoder.locationIqApi.model.LocationIqLocation;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.network.FetchTask;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpRequest;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.utils.Result;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LocationIqSearchGeocoder {

  /**
   * Returns markers in the order the service lists them, and an empty array gives an empty list.
   * Blocks in both modes.
   */
  public static ArrayList<IMarkerData> searchLocations(String query, boolean useUsRegion, boolean async) throws HttpException {
    ArrayList<IMarkerData> markers = new ArrayList<>();
    try {
      // setup data request
      String regionHost = getRegionHost(useUsRegion);
      String path = "https://" + regionHost + ".locationiq.com/v1/search.php?" +
        "key=" + ApiConstants.LOCATION_IQ_KEY
        + "&q=" + URLEncoder.encode(query, "UTF-8")
        + "&format=json"
        + "&dedupe=1"
        + "&limit=5"
        + "&addressdetails=1";

      HttpResponse resp;
      if (async) {
        FetchTask task = new FetchTask();
        task.execute(new HttpRequest(path));
        Result<HttpResponse> result = task.get();
        // When the Result carries an error, its value is never read.
        if (result.getError() != null)
        {
          Exception e = result.getError();
          if (e instanceof HttpException) {
            throw new HttpException(AddressFormatter.errorMessage((HttpException) e, "error"), ((HttpException) e).getStatusCode());
          }
          else {
            throw new HttpException(e.getMessage(), 0);
          }
        }
        resp = result.getValue();
      } else {
        // call LocationIq to get the location description
        resp = HttpGetter.fetch(path);
      }

      GsonBuilder mapper = new GsonBuilder();
      mapper.excludeFieldsWithoutExposeAnnotation();
      List<LocationIqLocation> locationIqLocation = mapper.create().fromJson(resp.getBody(),
        new LocationIqListType().getType());
      // If the body parses to null, for example when it is empty, this loop throws, and the catch
      // turns that into an HttpException with status 0.
      for (LocationIqLocation locationIqLocationData : locationIqLocation) {
        MarkerData markerLoc = new MarkerData();
        // Unlike the reverse lookup, the address here is set even when the display name is null.
        LatLng position = LocationUtils.toLatLng(locationIqLocationData.getLat(), locationIqLocationData.getLon());
        markerLoc.setPosition(position);
        markerLoc.setAddress(locationIqLocationData.getDisplayName());
        markers.add(markerLoc);
      }

      return markers;
    } catch (Exception e) {
      // Also catches the HttpException thrown in the async branch, formatting its message again
      // with the key error.
      if (e instanceof HttpException) {
        HttpException ex = (HttpException) e;
        throw new HttpException(AddressFormatter.errorMessage(ex, "error"), ex.getStatusCode());
      }
      throw new HttpException(e.getMessage(), 0);
    }
  }

  /**
   * Same mapping as in LocationIqReverseGeocoder: true selects us1 and false selects eu1.
   */
  public static String getRegionHost(boolean isUsRegion) {
    if (isUsRegion) {
      return "us1";
    } else {
      return "eu1";
    }
  }
}

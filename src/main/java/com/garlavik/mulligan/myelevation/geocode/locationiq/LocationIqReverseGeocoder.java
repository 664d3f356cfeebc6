/*
 * Resolves a coordinate to a display name through LocationIQ's reverse endpoint on the US or EU
 * host and returns it as a MarkerData. As with the HERE lookup, the request runs either through an
 * awaited FetchTask or directly through HttpGetter. The body is parsed with Gson, which reads only
 * Expose-marked fields. Failures are rethrown as HttpException: those with a status code get a
 * message formatted by AddressFormatter with the key error, and all others get status 0.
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
import com.garlavik.mulligan.myelevation.utils.Result;

/**
 * The reverse geocoding component of LocationIq.
 */
public class LocationIqReverseGeocoder {

  public static IMarkerData reverseLocation(LatLng loc, boolean useUsRegion, boolean async) throws HttpException {
    final MarkerData markerLoc = new MarkerData();
    try {
      // setup data request
      String regionHost = getRegionHost(useUsRegion);
      String path = "https://" + regionHost + ".locationiq.com/v1/reverse.php?"
        + "key=" + ApiConstants.LOCATION_IQ_KEY
        + "&lat=" + loc.latitude
        + "&lon=" + loc.longitude
        + "&format=json"
        + "&addressdetails=1";

      // Set before fetching, so a response without a display name still gives a marker at loc.
      markerLoc.setPosition(loc);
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
            // The key "error" is passed to AddressFormatter to build the message, and the original
            // status code is kept.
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

      LocationIqLocation locationIqLocationData = mapper.create().fromJson(resp.getBody(),
        new LocationIqLocationType().getType());
      // A null display name leaves the address unset instead of storing null.
      String desc = locationIqLocationData.getDisplayName();
      if (desc != null) {
        markerLoc.setAddress(desc);
      }
      return markerLoc;
    } catch (Exception e) {
      // Also receives the HttpException from the async branch, which is formatted again here.
      if (e instanceof HttpException) {
        HttpException ex = (HttpException) e;
        throw new HttpException(AddressFormatter.errorMessage(ex, "error"), ex.getStatusCode());
      }
      throw new HttpException(e.getMessage(), 0);
    }
  }

  /**
   * Maps the region flag to the LocationIQ host prefix: true gives us1 and false gives eu1.
   */
  public static String getRegionHost(boolean isUsRegion) {
    if (isUsRegion) {
      return "us1";
    } else {
      return "eu1";
    }
  }
}

/*
 * Looks up a formatted address for a coordinate from the HERE reverse geocoding service and
 * returns it, with the coordinate, in a MarkerData. The request is either handed to FetchTask and
 * awaited, or fetched directly with HttpGetter. The JSON body is then parsed by Gson, which reads
 * only fields marked with Expose. Any failure surfaces as an HttpException: HTTP errors keep their
 * status code and other errors get 0.
 */
package com.garlavik.mulligan.myelevation.geocode.here;

import com.google.gson.GsonBuilder;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.geocode.AddressFormatter;
import com.garlavik.mulligan.myelevation.geocoder.hereApi.reverse.model.HereReverseGeocodeResponse;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.network.FetchTask;
import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.network.HttpRequest;
import com.garlavik.mulligan.myelevation.network.HttpResponse;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;
import com.garlavik.mulligan.myelevation.utils.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * The reverse geocoding component of HERE.
 */
public class HereReverseGeocoder {

  /**
   * Blocks the caller in both modes, since the async path waits on task.get(). The returned marker
   * always has its position set, and has an address only when the response held one.
   */
  public static IMarkerData reverseGeocode(LatLng location, boolean async) throws HttpException {
    final MarkerData markerData = new MarkerData();
    try {
      // prox is latitude,longitude,radius, so 47.6,-122.3 gives prox=47.6,-122.3,20; maxresults=1
      // limits the reply to one address.
      String path = "https://reverse.geocoder.api.here.com/6.2/reversegeocode.json?"
        + ApiConstants.HERE_QUERY_PARAMS
        + "&mode=retrieveAddresses&maxresults=1"
        + "&prox=" + location.latitude + "," + location.longitude + "," + "20";
      // Set before any request, so a response without an address still yields a marker at the
      // location.
      markerData.setPosition(location);
      Map<String, String> headers = new HashMap<>();
      headers.put(ApiConstants.HERE_HEADER_NAME, ApiConstants.HERE_HEADER_VALUE);
      HttpResponse resp;
      // Both paths must yield resp before parsing; the async path runs the request through
      // FetchTask and reads its Result.
      if (async) {
        FetchTask task = new FetchTask();
        task.execute(new HttpRequest(path, headers));
        Result<HttpResponse> result = task.get();
        // When the Result carries an error, its value is never read.
        if (result.getError() != null)
        {
          Exception e = result.getError();
          if (e instanceof HttpException) {
            // Rewraps HTTP errors with a message that AddressFormatter builds using the key
            // Details, keeping the status code.
            throw new HttpException(AddressFormatter.errorMessage((HttpException) e, "Details"), ((HttpException) e).getStatusCode());
          }
          else {
            throw new HttpException(e.getMessage(), 0);
          }
        }
        resp = result.getValue();
      } else {
        // call Here to get the reverse geocoded location description
        resp = HttpGetter.fetch(path, headers);
      }

      GsonBuilder mapper = new GsonBuilder();
      mapper.excludeFieldsWithoutExposeAnnotation();

      HereReverseGeocodeResponse reverseResp = mapper.create().fromJson(resp.getBody(),
        new HereReverseResponseType().getType());
      String desc = reverseResp.getFormattedAddress();
      if (desc != null) {
        markerData.setAddress(desc);
      }

      return markerData;
    } catch (Exception e) {
      // This catch also receives the HttpException thrown in the async branch, which is then
      // formatted again before being rethrown.
      if (e instanceof HttpException) {
        HttpException ex = (HttpException) e;
        throw new HttpException(AddressFormatter.errorMessage(ex, "Details"), ex.getStatusCode());
      }
      // Parse failures, interruptions and other errors lose their type and carry status 0.
      throw new HttpException(e.getMessage(), 0);
    }
  }
}

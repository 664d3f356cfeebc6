/*
 * Looks up places near a point with two Wikipedia API requests, one by search text and one by
 * geographic radius, and merges their answers into a single list of NearbyPlace objects.
 * parseResponse turns each page that has coordinates into a PlaceInfo and wraps it in a
 * NearbyPlace, which measures its distance from the origin. The page is added only if it is in
 * range and its URL is new, so the second request can add only pages the first did not return.
 * findPlaces then sorts by distance and assigns list positions. No state is kept between calls,
 * because each call builds its own list.
 */
package com.garlavik.mulligan.myelevation.places;

import android.location.Location;

import com.garlavik.mulligan.myelevation.network.HttpException;
import com.garlavik.mulligan.myelevation.network.HttpGetter;
import com.garlavik.mulligan.myelevation.utils.ApiConstants;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceFinder {

  public PlaceFinder() {
  }


  /**
   * A copy of a PlaceInfo tied to an origin point. It is ordered by its distance from that origin
   * and carries its 1-based position in the final list.
   */
  public static class NearbyPlace extends PlaceInfo implements Comparable<NearbyPlace> {
    @SuppressWarnings("FieldCanBeLocal")
    private double distanceMeters;
    private int listPosition;
    /**
     * compareTo recomputes distances from placeLocation and originLocation rather than reading
     * distanceMeters.
     */
    Location placeLocation;
    Location originLocation;

    // Stores sortable info about place and computes the distance from the original location.
    NearbyPlace(PlaceInfo place, Location location) {
      super();
      // rank is an Integer that can be null. It is copied only when it is set, because setRank
      // takes an int and unboxing a null would throw.
      if (place.getRank() != null) {
        setRank(place.getRank());
      }
      setDescription(place.getDescription());
      setLanguage(place.getLanguage());
      setLatitude(place.getLatitude());
      setLongitude(place.getLongitude());
      setIndex(place.getIndex());
      setScore(place.getScore());
      setExtract(place.getExtract());
      setThumbnailUrl(place.getThumbnailUrl());
      setTitle(place.getTitle());
      setUrl(place.getUrl());
      setThumbnailWidth(place.getThumbnailWidth());
      setThumbnailHeight(place.getThumbnailHeight());
      // Calculate distanceMeters from original point.
      placeLocation = new Location("");
      placeLocation.setLatitude(place.getLatitude());
      placeLocation.setLongitude(place.getLongitude());
      // The origin is kept by reference, so every place built in one findPlaces call shares the
      // same origin Location.
      originLocation = location;
      distanceMeters = placeLocation.distanceTo(originLocation);
    }

    private double getDistanceMeters() {
      return distanceMeters;
    }

    // Compare place distance from given point. Makes sense only when all places
    // are compared against the same point.
    @Override
    public int compareTo(NearbyPlace nearbyPlace) {
      // Both distances are measured to this place's origin, and Double.compare gives ascending
      // order, so Collections.sort puts the nearest place first.
      return Double.compare(placeLocation.distanceTo(originLocation),
          nearbyPlace.placeLocation.distanceTo(originLocation));
    }

    public void setListPosition(int listPosition) {
      this.listPosition = listPosition;
    }

    public int getListPosition() {
      return listPosition;
    }

    /**
     * Converts the stored meters to miles, using the factor 0.000621371, or to kilometers, then
     * wraps the phrase in parentheses. For example, 2,500 m gives (Approximately 2.5 kilometers
     * from map marker), and 1,620 m in miles is about 1.007, which gives (Approximately 1 mile
     * from map marker).
     */
    public String formatDistance(boolean useMiles) {
      DecimalFormat decimalFormat = new DecimalFormat("#0.0");
      StringBuilder sb = new StringBuilder(100);
      double distanceKmMiles;
      if (useMiles) {
        distanceKmMiles = distanceMeters * 0.000621371;
      } else {
        distanceKmMiles = distanceMeters / 1000.;
      }
      if (useMiles) {
        if (distanceKmMiles < 1) {
          sb.append("Less than 1 mile from map marker");
        } else if (distanceKmMiles < 1.05 && distanceKmMiles >= 1) {
          sb.append("Approximately 1 mile from map marker");
        } else {
          sb.append("Approximately ");
          sb.append(decimalFormat.format(distanceKmMiles));
          sb.append(" miles from map marker");
        }
      } else {
        if (distanceKmMiles < 1) {
          sb.append("Less than 1 kilometer from map marker");
        } else if (distanceKmMiles < 1.05 && distanceKmMiles >= 1) {
          sb.append("Approximately 1 kilometer from map marker");
        } else {
          sb.append("Approximately ");
          sb.append(decimalFormat.format(distanceKmMiles));
          sb.append(" kilometers from map marker");
        }
      }
      return "(" + sb.toString() + ")";
    }
  }

  /**
   * Returns places within 10,000 m of the point, without repeated URLs, sorted nearest first and
   * numbered from 1. Request and parse failures are swallowed and never reach the caller.
   */
  public List<NearbyPlace> findPlaces(String searchSubject,
                                      double latitude, double longitude) {
    // The origin is built as a bare Location, so one object serves both the request parameters and
    // every distance calculation.
    Location originLocation = new Location("");
    originLocation.setLatitude(latitude);
    originLocation.setLongitude(longitude);

    String sourceLoc;
    final ArrayList<NearbyPlace> nearbyPlacesArrayList = new ArrayList<>();
    Map<String, String> customHeaders = new HashMap<>();
    // The same header map is sent with both requests.
    customHeaders.put(ApiConstants.REQUEST_HEADER_NAME, ApiConstants.REQUEST_HEADER_VALUE);


    // Title search: articles matching the search term, with coordinates,
    // intro extracts and thumbnails.
    // ggscoord / codistancefrompoint - search origin, latitude|longitude



    sourceLoc = originLocation.getLatitude() + "%7C" + originLocation.getLongitude();

    // In the title search, latitude and longitude are joined by %7C, the encoded vertical bar, and
    // the search text is URL-encoded. Any HTTP, parse or I/O failure loses only this request's
    // results, and the location search still runs.
    try {
      parseResponse(originLocation, nearbyPlacesArrayList, HttpGetter.fetch("https://en.wikipedia.org/w/api.php?action=query&format=json" +
              "&prop=coordinates%7Cextracts%7Cpageimages&generator=search&colimit=20&piprop=thumbnail&pithumbsize=200&pilimit=20" +
              "&codistancefrompoint=" + sourceLoc +
              "&exsentences=2&exlimit=20&exintro=1&explaintext=1&gsrqiprofile=classic" +
              "&gsrsearch=" + URLEncoder.encode(searchSubject, "UTF8"), customHeaders).getBody());
    } catch (HttpException | JSONException | IOException ignored) {
    }



    // Location search: articles within 10,000m of the origin point.
    try {


        // Runs after the title search, so any page that search already returned is dropped here by
        // URL. ggsradius=10000 matches the 10,000 m filter in parseResponse, and failures are
        // swallowed the same way as above.
        parseResponse(originLocation, nearbyPlacesArrayList, HttpGetter.fetch("https://en.wikipedia.org/w/api.php?action=query&format=json" +
                "&prop=coordinates%7Cextracts%7Cpageimages&&generator=geosearch&colimit=20&piprop=thumbnail&pithumbsize=200&pilimit=20" +
                "&codistancefrompoint=" + sourceLoc + "&exsentences=2&exlimit=20&exintro=1&explaintext=1&ggsradius=10000&ggslimit=20&" +
                "ggscoord=" + sourceLoc, customHeaders).getBody());


    } catch (HttpException | JSONException | IOException ignored) {
    }
      // The sort runs after both requests, so results from the two searches interleave by
      // distance. Collections.sort is stable, so places at equal distances keep their arrival
      // order.
      Collections.sort(nearbyPlacesArrayList);
      // If both requests failed or found nothing in range, the empty list is returned as it is.
      if (nearbyPlacesArrayList.size() > 0) {
        // Positions count from 1 in sorted order, so the nearest place gets 1.
        int placePosition = 1;
        for (NearbyPlace nearbyPlace : nearbyPlacesArrayList) {
          nearbyPlace.setListPosition(placePosition++);
        }
      }
    return nearbyPlacesArrayList;
  }


  /**
   * Checks a list of wiki articles and returns whether an article with the given URL is already present.
   *
   * @param url    New URL to check
   * @param places ArrayList of articles
   * @return If the URL is already present
   */

  private static boolean containsUrl(String url, List<NearbyPlace> places) {
    // A linear scan, so adding n places takes on the order of n squared comparisons in all. URLs
    // are compared without regard to case.
    for (PlaceInfo item : places) {
      if (item.getUrl().equalsIgnoreCase(url)) {
        return true;
      }
    }
    return false;
  }



  private static void parseResponse(Location originLocation, ArrayList<NearbyPlace> nearbyPlacesList,
                                    String json)
      throws JSONException {


    // A JSONException here or below stops parsing this response and reaches findPlaces, but places
    // already added to the list stay there. A response without query or pages adds nothing.
    JSONObject jsonParent = new JSONObject(json);

    if (jsonParent.has("query")) {

      JSONObject queryJson = new JSONObject(jsonParent.get("query").toString());

      if (queryJson.has("pages")) {
        JSONObject pagesJson = new JSONObject(queryJson.get("pages").toString());
        // The pages object is walked key by key. Its order does not matter, because findPlaces
        // sorts the list afterwards.
        Iterator<String> keys = pagesJson.keys();
        while(keys.hasNext()) {
          String currentKey = keys.next();
          Object pRes = pagesJson.get(currentKey);
          JSONObject pageRes = new JSONObject(pRes.toString());

          // A missing pageid, title or extract falls back to an empty string.
          String pageId = "";
          if (pageRes.has("pageid")) {
            pageId = pageRes.get("pageid").toString();
          }

          String title = "";
          if (pageRes.has("title")) {
            title = pageRes.get("title").toString();
          }

          String extract = "";
          if (pageRes.has("extract")) {
            extract = pageRes.get("extract").toString();
          }

          String thumbnailUrl = null;
          int thumbWidth = 0, thumbHeight = 0;
          // A page without a thumbnail keeps a null URL and a size of 0 by 0. Inside a thumbnail,
          // optString and optInt give an empty string and 0 for any missing field.
          if (pageRes.has("thumbnail")) {
            JSONObject thumb = new JSONObject(pageRes.get("thumbnail").toString());
            thumbnailUrl = thumb.optString("source");
            thumbWidth = thumb.optInt("width");
            thumbHeight = thumb.optInt("height");
          }

          // Pages without coordinates are skipped entirely, and only the first entry of the
          // coordinates array is used. A missing lat or lon becomes NaN through optDouble, and the
          // distance check below then fails, so that page is dropped.
          if (pageRes.has("coordinates")) {
            JSONObject coordsJson =
                (JSONObject) (new JSONArray(pageRes.get("coordinates").toString())).get(0);
            double latitude = coordsJson.optDouble("lat");
            double longitude = coordsJson.optDouble("lon");
            PlaceInfo info = new PlaceInfo();
            info.setThumbnailUrl(thumbnailUrl);
            info.setThumbnailHeight(thumbHeight);
            info.setThumbnailWidth(thumbWidth);
            info.setLatitude(latitude);
            info.setLongitude(longitude);
            info.setTitle(title);
            info.setExtract(extract);
            // The language is fixed to en, matching the English-language host that both requests
            // use.
            info.setLanguage("en");
            // This curid URL is the key containsUrl uses to drop repeated pages.
            String url = "https://en.m.wikipedia.org/?curid=" + pageId;
            info.setUrl(url);

            NearbyPlace currentPlace = new NearbyPlace(info, originLocation);
            // Keep places within 10,000m that are not already listed (by URL).
            if (currentPlace.getDistanceMeters() <= 10000) {
              // The check runs against the shared list, so a page found by both requests is kept
              // once, as the copy from the title search.
              if (!containsUrl(currentPlace.getUrl(), nearbyPlacesList)) {
                nearbyPlacesList.add(currentPlace);
              }
            }
          }
        }
      }
    }
  }
}

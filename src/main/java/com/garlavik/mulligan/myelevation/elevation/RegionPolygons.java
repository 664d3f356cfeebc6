/*
 * Loads five region boundary polygons from raw JSON resources and answers whether a coordinate
 * lies inside each region. The wrapped Context supplies the resources that the constructor reads.
 * Every polygon is parsed once during construction and then reused by the containment checks. Each
 * check delegates to PolygonUtil.containsLocation with the same false flag.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.maps.model.LatLng;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.geo.PolygonUtil;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionPolygons extends ContextWrapper {

  List<LatLng> canadaPolygon;
  List<LatLng> rhodeIslandPolygon;
  List<LatLng> floridaPolygon;
  List<LatLng> usaCanadaMexicoPolygon;
  List<LatLng> americasPolygon;

  public RegionPolygons(Context base) {
    super(base);

    // Get polygons from resources
    canadaPolygon = parsePolygon(LocationUtils.readRawResource(this.getResources(),
        R.raw.region_polygon_canada));
    rhodeIslandPolygon = parsePolygon(LocationUtils.readRawResource(this.getResources(),
        R.raw.region_rhode_island_and_cape_cod));
    floridaPolygon = parsePolygon(LocationUtils.readRawResource(this.getResources(),
        R.raw.region_florida));
    usaCanadaMexicoPolygon = parsePolygon(LocationUtils.readRawResource(this.getResources(),
        R.raw.region_usa_canada_mexico));
    americasPolygon = parsePolygon(LocationUtils.readRawResource(this.getResources(),
        R.raw.region_north_and_south_america));
  }

  private boolean inFlorida(LatLng coords) {
    return PolygonUtil.containsLocation(coords, floridaPolygon, false);
  }

  private boolean inRhodeIsland(LatLng coords) {
    return PolygonUtil.containsLocation(coords, rhodeIslandPolygon, false);
  }

  /**
   * USA, Canada and Mexico
   */
  public boolean inUsaCanadaMexico(LatLng coords) {
    return PolygonUtil.containsLocation(coords, usaCanadaMexicoPolygon, false);
  }

  public boolean inEasternUs(LatLng coords) {
    // True when the point lies in either the Rhode Island and Cape Cod polygon or the Florida
    // polygon.
    return inRhodeIsland(coords) || inFlorida(coords);
  }

  public boolean inCanada(LatLng coords) {
    return PolygonUtil.containsLocation(coords, canadaPolygon, false);
  }

  public boolean inAmericas(LatLng coords) {
    return PolygonUtil.containsLocation(coords, americasPolygon, false);
  }

  /**
   * Parse polygon from a JSON string
   */
  public List<LatLng> parsePolygon(String jsonString) {
    // The list is created before parsing so that a parse error still returns a list, never null.
    List<LatLng> polygon = new ArrayList<LatLng>();
    JSONObject jsonObj = null;
    try {
      jsonObj = new JSONObject(jsonString);
      // Takes the first ring of the first feature's geometry, GeoJSON style, where each point is a
      // [longitude, latitude] pair.
      JSONArray coordinates = jsonObj.getJSONArray("features").optJSONObject(0)
          .optJSONObject("geometry").getJSONArray("coordinates").optJSONArray(0);
      // Iterate points in polygon
      for (int i = 0; i < coordinates.length(); i++) {
        // The pair is swapped for LatLng: [-80.1, 25.8] becomes LatLng(25.8, -80.1).
        LatLng latLng = new LatLng(Double.parseDouble(coordinates.getJSONArray(i)
            .getString(1)), Double.parseDouble(coordinates.getJSONArray(i)
            .getString(0)));
        polygon.add(latLng);
      }
    } catch (JSONException e) {
      // On a JSONException the method returns the points added so far, which may be an empty list.
      e.printStackTrace();
    }
    return polygon;
  }
}

package com.garlavik.mulligan.myelevation.mapping;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.location.Location;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the GoogleMap camera. moving is set when an animation starts and cleared by its callback.
 */
public class CameraController extends ContextWrapper {

  private float smoothedBearing = 0f;
  private Location targetLocation;
  private GoogleMap map;
  boolean moving;
  boolean ready;
  private boolean zoomLocked = false;
  private float anchorX = 0.5f;
  private float anchorY = 1f;
  private float tiltOffset = 0;

  public CameraController(Context base, GoogleMap map) {
    super(base);
    setMap(map);
    // ready starts true. Only the animateToLocation callback clears it, and only setReady sets it
    // again.
    ready = true;
  }

  private String buildMapStyle(boolean nightMode) {

    // If the base style does not parse, this empty array is returned, giving an empty style. If a
    // later overlay fails, the entries already added are kept.
    JSONArray jsonContainer = new JSONArray();
    String json = nightMode ? LocationUtils.readRawResource(getResources(), R.raw.map_night_mode) : LocationUtils.readRawResource(getResources(), R.raw.map_day_mode);
    try {
      jsonContainer = new JSONArray(json);

      // The default comes from a string resource via Boolean.valueOf, so any value other than
      // "true" (any case) means false.
      boolean showParcels = PreferenceManager.getDefaultSharedPreferences(getBaseContext())
          .getBoolean("showParcelsOnMap",
              Boolean.valueOf(getString(R.string.showParcelsOnMapDefaultValue)));

      if (showParcels) {
        json = nightMode ? LocationUtils.readRawResource(getResources(), R.raw.map_parcels_night_on) : LocationUtils.readRawResource(getResources(), R.raw.map_parcels_day_on);
        // Each overlay resource must hold one JSON object, appended after the base rules.
        jsonContainer.put(new JSONObject(json));
      } else {
        json = LocationUtils.readRawResource(getResources(), R.raw.map_parcels_off);
        jsonContainer.put(new JSONObject(json));
      }

      json = LocationUtils.readRawResource(getResources(), R.raw.map_poi_business_off);
      jsonContainer.put(new JSONObject(json));

      json = LocationUtils.readRawResource(getResources(), R.raw.map_transit_station_bus_off);
      jsonContainer.put(new JSONObject(json));

    } catch (JSONException e) {
      // No-op
    }
    return jsonContainer.toString();
  }

  public boolean isMoving() {
    return moving;
  }

  public GoogleMap getMap() {
    return map;
  }

  public boolean isReady() {
    return ready;
  }

  public void setMoving(boolean moving) {
    this.moving = moving;
  }

  /**
   * @param map The Google Map to link camera interactions to.
   */
  public void setMap(GoogleMap map) {
    this.map = map;
  }

  /**
   * @param ready Whether is ready or not.
   */
  public void setReady(boolean ready) {
    this.ready = ready;
  }

  /**
   * Animates camera to position, includes a destination target position.
   *
   * @param targetLoc       Target location to animate to.
   * @param bearingOverride Bearing, or null to use the current bearing.
   * @param tiltOverride    Tilt, or null to use the current tilt.
   */
  public void animateToPosition(Location targetLoc, Float bearingOverride, Float tiltOverride) {
    // Without a map this does nothing and leaves moving unchanged.
    if (getMap() == null) return;
    moving = true;
    targetLocation = targetLoc;

    float tilt = getMap().getCameraPosition().tilt;
    float bearing = getMap().getCameraPosition().bearing;
    float zoom = getMap().getCameraPosition().zoom;

    // A null override keeps the current bearing or tilt. Zoom always stays as it is.
    float newBearing = (bearingOverride != null) ? bearingOverride : bearing;
    float newTilt = (tiltOverride != null) ? tiltOverride : tilt;

    CameraPosition cameraPosition = new CameraPosition.Builder()
        .target(new LatLng(targetLoc.getLatitude(), targetLoc.getLongitude()))
        .zoom(zoom).bearing(newBearing).tilt(newTilt).build();

    // The 500 ms animation's callback clears moving.
    getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, new MovingResetCallback(this));
  }

  /**
   * Animates camera to a location at zoom 18 with bearing 0.
   *
   * @param targetLoc Location to use as camera target.
   * @param navMode   Whether in navigation mode.
   */

  public void animateToLocation(Location targetLoc, boolean navMode) {
    if (getMap() == null) return;
    moving = true;
    targetLocation = targetLoc;

    float tilt = 0;
    // A 68° tilt in navigation mode, flat otherwise. The same rule applies in
    // moveToLocationWithZoom.
    if (navMode) tilt = 68;

    CameraPosition cameraPosition = new CameraPosition.Builder()
        .target(new LatLng(targetLoc.getLatitude(), targetLoc.getLongitude()))
        .zoom(18).bearing(0).tilt(tilt).build();

    // The 1,500 ms animation's callback clears both moving and ready.
    getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1500, new MovingAndReadyResetCallback(this));
  }

  /**
   * Animates camera smoothly to a new target.
   *
   * @param newLocation     New location to animate to.
   * @param enableTracking  Whether the camera bearing should follow the location's bearing.
   * @param navigationMode  Whether in navigation mode.
   * @param animationLength How long the animation lasts, or 0 to derive it from the GPS update frequency.
   */

  public void moveToLocation(Location newLocation, boolean enableTracking, boolean navigationMode, int animationLength) {
    moveToLocationWithZoom(newLocation, enableTracking, navigationMode, 0, animationLength);
  }

  /**
   * Animates camera to a new target keeping the tilt, then calls the given callback.
   *
   * @param newLocation     New location to animate to.
   * @param enableTracking  Whether the camera bearing should follow the location's bearing.
   * @param callback        Called after the move finishes or is cancelled, or null.
   * @param zoomFactor      Zoom value, or 0.0f to leave it the same.
   * @param animationLength How long the animation lasts, or 0 for 1000 ms.
   */
  public void moveToLocation(Location newLocation, boolean enableTracking, GoogleMap.CancelableCallback callback, float zoomFactor, int animationLength) {
    if (getMap() == null) return;
    moving = true;
    CameraPosition cameraPosition = new CameraPosition.Builder()
        .target(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()))
        .zoom((zoomFactor == 0.0f) ? getMap().getCameraPosition().zoom : zoomFactor)
        .bearing(enableTracking ? computeSmoothedBearing(newLocation) : getMap().getCameraPosition().bearing)
        .tilt(getMap().getCameraPosition().tilt).build();
    MovingStopCallback stopCallback = new MovingStopCallback(this);
    stopCallback.next = callback;
    getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animationLength == 0 ? 1000 : animationLength, stopCallback);
  }

  /**
   * Animates camera smoothly to a new target.
   *
   * @param newLocation     New location to animate to.
   * @param enableTracking  Whether the camera bearing should follow the location's bearing.
   * @param navigationMode  Whether in navigation mode.
   * @param zoomFactor      Zoom value, or 0.0f to leave it the same.
   * @param animationLength How long the animation lasts, or 0 to derive it from the GPS update frequency.
   */

  public void moveToLocationWithZoom(Location newLocation, boolean enableTracking, boolean navigationMode, float zoomFactor, int animationLength) {
    if (getMap() == null) return;
    moving = true;
    // With tracking on, each update may turn the bearing at most 45° from the previous target's
    // bearing.
    float bearing = enableTracking ? computeSmoothedBearing(newLocation) : getMap().getCameraPosition().bearing;

    float tilt = 0;
    if (navigationMode) tilt = 68;

    CameraPosition cameraPosition = new CameraPosition.Builder()
        .target(new LatLng(newLocation.getLatitude(), newLocation.getLongitude()))
        .zoom((zoomFactor == 0.0f) ? getMap().getCameraPosition().zoom : zoomFactor)
        .bearing(bearing).tilt(tilt).build();

    String gpsUpdateFreq = getString(R.string.gpsUpdateFreqDefaultValue);
    // The preference is stored as a string. A non-numeric value throws NumberFormatException here.
    int updateFreq = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.getBaseContext())
        .getString("gpsUpdateFreqPreference", gpsUpdateFreq));

    if (animationLength == 0) {
      // Takes 75% of the update interval, capped at 1000. For example 800 gives 600 and 2000 gives
      // 1000.
      animationLength = (int) Math.min(updateFreq - (updateFreq * 0.25), 1000.0);
    }

    getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), animationLength, new MovingStopCallback(this));

    // Set after the animation starts. The next computeSmoothedBearing call measures against this
    // reading.
    targetLocation = newLocation;
  }


  /**
   * Prevents big animations between readings with bad bearing values.
   *
   * @param newLoc Location with new bearing.
   * @return Filtered, smoothed bearing.
   */

  private float computeSmoothedBearing(Location newLoc) {
    // Both the previous target and the new reading need a bearing. Otherwise the last smoothed
    // value is returned, which is 0 before any update.
    if (targetLocation != null && targetLocation.hasBearing() && newLoc.hasBearing()) {
      // A larger change is clamped to 45° in its direction. For example, a target at 90° and a
      // reading at 180° give 135°. The change is taken the short way round, across north too:
      // 350° to 10° is a turn of +20°.
      float change = ((newLoc.getBearing() - targetLocation.getBearing()) % 360 + 540) % 360 - 180;
      if (Math.abs(change) > 45) {
        if (change > 0) {
          float newSmoothedBearing = targetLocation.getBearing() + 45F;
          if (newSmoothedBearing > 360) {
            newSmoothedBearing -= 360;
          }
          smoothedBearing = newSmoothedBearing;
        } else {
          float newSmoothedBearing = targetLocation.getBearing() - 45F;
          if (newSmoothedBearing < 0) {
            newSmoothedBearing += 360;
          }
          smoothedBearing = newSmoothedBearing;
        }
      } else {
        smoothedBearing = newLoc.getBearing();
      }
    }
    return smoothedBearing;
  }

  /**
   * Re-applies the map style.
   *
   * @param isNight Whether to apply night style.
   */

  public void applyMapStyle(boolean isNight) {
    try {
      // Needs a map set beforehand, since getMap() is not checked here. Only a missing raw
      // resource is ignored.
      getMap().setMapStyle(new MapStyleOptions(buildMapStyle(isNight)));
    } catch (Resources.NotFoundException ignored) {
    }
  }
}

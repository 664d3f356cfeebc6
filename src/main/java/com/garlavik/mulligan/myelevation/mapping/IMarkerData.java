/*
 * Declares a parcelable record of one point: its position, readable as a Location or a LatLng,
 * plus its elevation, an elevation message, an address, a title and a snippet.
 */
package com.garlavik.mulligan.myelevation.mapping;

import android.location.Location;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public interface IMarkerData extends Parcelable {

  String getElevationMessage();

  void setElevation(double elevation);

  void setLocation(Location location);

  void setAddress(String address);

  String getAddress();

  String getTitle();

  double getElevation();

  Location getLocation();

  LatLng getPosition();

  String getSnippet();

  void setPosition(LatLng latLng);
}

/*
 * Holds one marker's details as plain fields and carries them through Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR and MarkerDataCreator, reads them back in that same order. The position is stored as two
 * doubles, so getLocation and getPosition build a new object on each call, and setLocation keeps
 * only latitude and longitude.
 */
package com.garlavik.mulligan.myelevation.mapping;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class MarkerData implements IMarkerData, Parcelable {

  private String elevationMessage;
  private String address;
  /**
   * Starts empty and grows only through appendSnippet, so getSnippet returns an empty string until
   * something is appended.
   */
  private StringBuilder snippet = new StringBuilder();
  private String title;
  /**
   * Both coordinates start at 0, so a marker whose position is never set reports the point 0,0.
   */
  private double longitude = 0, latitude = 0;
  private double elevation;

  @Override
  public void setAddress(String address) {
    this.address = address;
  }

  public void appendSnippet(String s) {
    snippet.append(s);
  }

  @Override
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @SuppressWarnings("unused")
  @Override
  public Location getLocation() {
    // Only latitude and longitude are copied in. Altitude, bearing and the other Location fields
    // keep their defaults, and the elevation field is not put into the Location.
    Location l = new Location("");
    l.setLatitude(latitude);
    l.setLongitude(longitude);
    return l;
  }

  @Override
  public LatLng getPosition() {
    return new LatLng(latitude, longitude);
  }

  @Override
  public String getSnippet() {
    return snippet.toString();
  }

  @Override
  public void setPosition(LatLng latLng) {
    latitude = latLng.latitude;
    longitude = latLng.longitude;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match MarkerData(Parcel) exactly.
    dest.writeString(title);
    dest.writeString(address);
    dest.writeDouble(longitude);
    dest.writeDouble(latitude);
    dest.writeDouble(elevation);
    dest.writeString(snippet.toString());
    dest.writeString(elevationMessage);
  }

  public MarkerData() {
    // no-op
  }

  @SuppressWarnings("WeakerAccess")
  public static final Parcelable.Creator<MarkerData> CREATOR = new MarkerDataCreator();

  @Override
  public void setLocation(Location location) {
    longitude = location.getLongitude();
    latitude = location.getLatitude();
  }

  @Override
  public String getAddress() {
    // A null address reads as the fixed text Unknown Address. writeToParcel stores the raw field,
    // so a null address is still null after a round trip through a parcel.
    return address == null ? "Unknown Address" : address;
  }

  public void setElevationMessage(String elevationMessage) {
    this.elevationMessage = elevationMessage;
  }

  @Override
  public double getElevation() {
    return elevation;
  }

  @Override
  public String getElevationMessage() {
    return elevationMessage;
  }

  @Override
  public void setElevation(double elevation) {
    this.elevation = elevation;
  }


  @SuppressWarnings("WeakerAccess")
  MarkerData(Parcel in) {
    // The read order mirrors writeToParcel: title, address, longitude, latitude, elevation,
    // snippet, elevationMessage.
    title = in.readString();
    address = in.readString();
    longitude = in.readDouble();
    latitude = in.readDouble();
    elevation = in.readDouble();
    snippet = new StringBuilder(in.readString());
    elevationMessage = in.readString();
  }
}

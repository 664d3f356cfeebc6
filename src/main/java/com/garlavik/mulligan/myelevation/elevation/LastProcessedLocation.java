/*
 * Parcelable holder for the last location processed, together with an integer altitude and a name.
 * Only latitude and longitude are copied from a Location, and getLocation builds a new Location
 * from them. LastProcessedLocationCreator rebuilds instances through the Parcel constructor.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class LastProcessedLocation implements Parcelable {

    private double latitude;
    private double longitude;
    private int altitude;
    private String name;

    /**
     * Default constructor
     */
    public LastProcessedLocation() {
    }

    public void setLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getAltitude() {
        return altitude;
    }

    public Location getLocation() {
        Location it;

        // Fields start at 0, so this returns null before setLocation runs, and also for a real
        // point at latitude 0, longitude 0.
        if (latitude == 0 && longitude == 0) {
            it = null;
        } else {
            it = new Location("");
            it.setLatitude(latitude);
            it.setLongitude(longitude);

        }
        return it;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order readFromParcel reads them: latitude, longitude, altitude, name.
     * Changing one method without the other misreads every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(altitude);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<LastProcessedLocation> CREATOR = new LastProcessedLocationCreator();

    LastProcessedLocation(Parcel p) {
        readFromParcel(p);
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    private void readFromParcel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readInt();
        name = in.readString();
    }
}

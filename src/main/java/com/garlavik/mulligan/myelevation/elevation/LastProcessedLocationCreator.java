/*
 * Parcelable creator for LastProcessedLocation: createFromParcel passes the Parcel to the
 * package-private Parcel constructor, and newArray allocates an empty typed array.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Boilerplate code to implement Parcelable
 */
final class LastProcessedLocationCreator implements Parcelable.Creator<LastProcessedLocation> {
    public LastProcessedLocation createFromParcel(Parcel p) {
        return new LastProcessedLocation(p);
    }

    public LastProcessedLocation[] newArray(int size) {
        return new LastProcessedLocation[size];
    }
}

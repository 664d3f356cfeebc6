/*
 * Lets Android rebuild a MarkerData from a Parcel through the package-private Parcel constructor,
 * and creates typed arrays of the given size.
 */
package com.garlavik.mulligan.myelevation.mapping;

import android.os.Parcel;
import android.os.Parcelable;

final class MarkerDataCreator implements Parcelable.Creator<MarkerData> {

  @Override
  public MarkerData createFromParcel(Parcel source) {
    return new MarkerData(source);
  }

  @Override
  public MarkerData[] newArray(int size) {
    return new MarkerData[size];
  }
}

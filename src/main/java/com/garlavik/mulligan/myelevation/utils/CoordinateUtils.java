package com.garlavik.mulligan.myelevation.utils;

import com.google.openlocationcode.OpenLocationCode;

/**
 * Open Location Code of a point.
 */
public class CoordinateUtils
{
  private final double latitude;
  private final double longitude;

  public CoordinateUtils(double latitude, double longitude)
  {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public String encode()
  {
    return new OpenLocationCode(latitude, longitude).getCode();
  }

  /**
   * Points in the same Open Location Code cell (about 14 m) share a key.
   */
  public static String toKey(double latitude, double longitude)
  {
    return new CoordinateUtils(latitude, longitude).encode();
  }
}

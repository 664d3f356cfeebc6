/*
 * Converts device locations to UTM text and back through WorldWind's UTMCoord, using the AVKey
 * hemisphere constants in both directions.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.location.Location;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gov.nasa.worldwind.avlist.AVKey;
import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.LatLon;
import gov.nasa.worldwind.geom.coords.UTMCoord;

/**
 * UTM text as "zone hemisphere easting northing", e.g. "13 N 500000 4427757".
 */
public class UtmConverter
{
  /**
   * Groups are zone, hemisphere letter, easting and northing; each distance may have decimals and
   * one optional m or E after the easting, m or N after the northing, e.g. "13N 500000E 4427757N".
   */
  private static final Pattern UTM = Pattern.compile(
      "\\s*(\\d{1,2})\\s*([NnSs])\\s+(\\d+(?:\\.\\d+)?)\\s*[mE]?\\s+(\\d+(?:\\.\\d+)?)\\s*[mN]?\\s*");

  public String convert(Location location)
  {
    UTMCoord utm = UTMCoord.fromLatLon(Angle.fromDegreesLatitude(location.getLatitude()),
        Angle.fromDegreesLongitude(location.getLongitude()));
    // Locale.US keeps ASCII digits whatever the device locale; both distances are rounded to whole
    // metres.
    return String.format(Locale.US, "%d %s %d %d", utm.getZone(),
        AVKey.NORTH.equals(utm.getHemisphere()) ? "N" : "S",
        Math.round(utm.getEasting()), Math.round(utm.getNorthing()));
  }

  /**
   * @return {latitude, longitude}
   * @throws IllegalArgumentException when the text is not UTM
   */
  public double[] toLatLon(String text)
  {
    Matcher m = UTM.matcher(text);
    // A failed match leaves zone 0, so one range check rejects both unparsable text and zones such
    // as 61.
    int zone = m.matches() ? Integer.parseInt(m.group(1)) : 0;
    if (zone < 1 || zone > 60)
    {
      throw new IllegalArgumentException("Not UTM: " + text);
    }
    String hemisphere = m.group(2).equalsIgnoreCase("N") ? AVKey.NORTH : AVKey.SOUTH;
    LatLon latLon = UTMCoord.locationFromUTMCoord(zone, hemisphere,
        Double.parseDouble(m.group(3)), Double.parseDouble(m.group(4)));
    return new double[]{latLon.getLatitude().degrees, latLon.getLongitude().degrees};
  }
}

/*
 * Turns a decimal-degree value into degree-and-minute text, with either decimal minutes or whole
 * minutes plus decimal seconds; both methods take whole degrees by truncating toward zero and work
 * out the fraction from absolute values.
 */
package com.garlavik.mulligan.myelevation.utils;

import java.text.DecimalFormat;

public class CoordinateFormatter
{

  public static String formatDegreesMinutes(double coord, boolean isLat)
  {
    DecimalFormat df = new DecimalFormat("#0.00000");
    int degrees = (int) coord;
    // For example, -12.5 truncates to -12 and (12.5 - 12) * 60 gives 30, so a longitude prints as
    // -12° 30.00000'.
    double minutes = (Math.abs(coord) - Math.abs(degrees)) * 60;
    if (isLat)
    {
      // Latitude degrees lose their sign; longitude keeps it.
      degrees = Math.abs(degrees);
    }
    // Signed values between -1 and 0 keep their minus sign, which the int cast drops.
    String sign = !isLat && coord < 0 && degrees == 0 ? "-" : "";
    return sign + degrees + "\u00B0 " + df.format(minutes) + "'";
  }

  public static String formatDegreesMinutesSeconds(double coord, boolean isLat)
  {
    DecimalFormat df = new DecimalFormat("#0.000");
    int degrees = (int) coord;
    int minutes = (int) ((Math.abs(coord) - Math.abs(degrees)) * 60);
    // Seconds are what is left after the whole minutes: 10.51 gives 30 minutes and about 36
    // seconds.
    double seconds = (Math.abs(coord) - Math.abs(degrees) - (double) minutes / 60) * 3600;
    if (isLat)
    {
      degrees = Math.abs(degrees);
    }
    String sign = !isLat && coord < 0 && degrees == 0 ? "-" : "";
    return sign + degrees + "\u00B0 " + minutes + "' " + df.format(seconds) + "\"";
  }
}

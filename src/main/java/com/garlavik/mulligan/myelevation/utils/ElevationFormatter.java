package com.garlavik.mulligan.myelevation.utils;

public class ElevationFormatter
{
  public static double toFeet(double meters, boolean imperial)
  {
    // When imperial is true the value is multiplied by 3.2808399 before rounding, so 100 gives 328.
    return Math.round(imperial ? meters * 3.2808399 : meters);
  }

  public static String formatTemperature(double celsius, boolean imperial)
  {
    String result = String.valueOf(toDisplayValue(celsius, imperial));
    // Math.round yields a whole number whose text ends in ".0" (71.96 becomes "72.0"), so the
    // suffix is stripped.
    result = result.replace(".0", "");
    result += degreeUnit(imperial);
    return result;
  }

  private static double toDisplayValue(double celsius, boolean imperial)
  {
    if (imperial)
    {
      // Here imperial true means the * 1.8 + 32 scale: 22.2 gives 72, shown as "72° F".
      return Math.round(celsius * 1.8 + 32);
    }
    return Math.round(celsius);
  }

  public static String unitSuffix(boolean imperial)
  {
    return imperial ? " ft." : " M";
  }

  private static String degreeUnit(boolean imperial)
  {
    return imperial ? "\u00B0 F" : "\u00B0 C";
  }
}

/*
 * Wraps the Open Location Code library for this package: decode passes the code on without
 * checking it, so isValidCode is the separate test.
 */
package com.garlavik.mulligan.myelevation.utils;

import com.google.openlocationcode.OpenLocationCode;

/**
 * Decodes a full Open Location Code to the centre of its area.
 */
class OlcDecoder
{
  static boolean isValidCode(String code)
  {
    return OpenLocationCode.isValidCode(code);
  }

  static DecodedLocation decode(String code)
  {
    return new DecodedLocation(OpenLocationCode.decode(code));
  }

  static class DecodedLocation
  {
    /**
     * Keeps the library's area itself; each getter asks it for the centre on every call.
     */
    private final OpenLocationCode.CodeArea area;

    DecodedLocation(OpenLocationCode.CodeArea area)
    {
      this.area = area;
    }

    double getLatitude()
    {
      return area.getCenterLatitude();
    }

    double getLongitude()
    {
      return area.getCenterLongitude();
    }
  }
}

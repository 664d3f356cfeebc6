/*
 * Turns free text into an Android Location by trying four readings in order: a plain
 * latitude/longitude pair, UTM, MGRS, then Open Location Code. Each later reading runs only while
 * no earlier one has produced a location, and the location's provider string records which reading
 * matched. For the plain pair, the private constructor splits the text into a latitude part and a
 * longitude part. parseDegrees then turns each part into signed decimal degrees from one to three
 * numbers plus an optional hemisphere letter.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.location.Location;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gov.nasa.worldwind.geom.coords.MGRSCoord;

public class CoordinateParser
{

  /**
   * Parse coordinates, utm, mgrs and open location code to Location
   *
   * @param text String value of coordinates
   * @return Location having longitude and latitude, or null
   */
  public static Location parse(String text)
  {
    Location location = null;

    // Check Coordinates format
    try
    {
      CoordinateParser coordinateParser = new CoordinateParser(text);

      location = new Location("coordinates");
      location.setLatitude(coordinateParser.getLatitude());
      location.setLongitude(coordinateParser.getLongitude());
    } catch (Exception ignore)
    {
    }

    // Check UTM format
    try
    {
      if (location == null)
      {
        UtmConverter converter = new UtmConverter();
        double[] loc = converter.toLatLon(text);

        location = new Location("utm");
        location.setLatitude(loc[0]);
        location.setLongitude(loc[1]);
      }
    } catch (Exception ignore)
    {
      location = null;
    }

    // Check MGRS format
    try
    {
      if (location == null)
      {
        // Double spaces become single ones before the MGRS parse, and the OLC check also sees the
        // changed text.
        text = text.replaceAll("  ", " ");
        MGRSCoord mgrs = MGRSCoord
            .fromString(text);

        location = new Location("mgrs");
        location.setLatitude(mgrs.getLatitude().degrees);
        location.setLongitude(mgrs.getLongitude().degrees);
      }
    } catch (Exception ignore)
    {
      location = null;
    }

    // Check OLC
    try
    {
      if (location == null && OlcDecoder
          .isValidCode(text))
      {
        OlcDecoder.DecodedLocation decode = OlcDecoder.decode(text);

        location = new Location("openlocationcode");
        location.setLongitude(decode.getLongitude());
        location.setLatitude(decode.getLatitude());
      }
    } catch (Exception ignore)
    {
    }

    // Null here means none of the four readings matched.
    return location;
  }

  private double longitude;
  private double latitude;

  private CoordinateParser(String text)
  {
    // If the text has N or S but no comma, a comma goes after every N, or after every S when there
    // is no N, so "45N 7E" splits into "45N" and " 7E".
    if ((text.contains("N") || text.contains("S")) && !text.contains(","))
    {
      if (text.contains("N"))
      {
        text = text.replace("N", "N,");
      } else
      {
        text = text.replace("S", "S,");
      }
    }
    String[] pieces = text.split(",");

    // Text that does not split into exactly two pieces fails here, and parse moves on to the UTM
    // reading.
    if (pieces.length != 2)
    {
      throw new IllegalArgumentException();
    }

    parseLatitude(pieces[0]);
    parseLongitude(pieces[1]);
  }

  private boolean isSouthOrWest(String s)
  {
    s = s.toUpperCase();
    // A part is negative only when it has S or W and neither N nor E, ignoring case.
    return !s.contains("N") && !s.contains("E") && (s.contains("S") || s.contains("W"));
  }

  private double parseDegrees(String coord)
  {
    double r = 0;
    ArrayList<String> numbersList = extractNumbers(coord);
    String[] numbers = new String[numbersList.size()];
    for (int i = 0; i < numbersList.size(); i++)
    {
      // A comma inside a captured number is read as a decimal point.
      numbers[i] = numbersList.get(i).replace(",", ".");
    }
    if (numbers.length == 3)
    {
      double deg = Double.parseDouble(numbers[0]);
      double min = Double.parseDouble(numbers[1]);
      double sec = Double.parseDouble(numbers[2]);
      // A negative degree value (also "-0") makes minutes and seconds negative too, so -12 30
      // gives -12.5.
      if (numbers[0].startsWith("-"))
      {
        min = min * -1;
        sec = sec * -1;
      }
      // For example, 12 30 36 gives 12 + 0.5 + 0.01 = 12.51.
      r = deg + min / 60 + sec / 3600;
    } else if (numbers.length == 2)
    {
      double deg = Double.parseDouble(numbers[0]);
      double min = Double.parseDouble(numbers[1]);
      if (numbers[0].startsWith("-"))
      {
        min = min * -1;
      }
      r = deg + min / 60;
    } else if (numbers.length == 1)
    {
      r = Double.parseDouble(numbers[0]);
    } else
    {
      throw new IllegalArgumentException();
    }

    // The same 180 limit applies to latitude and longitude; parseLatitude also holds latitude to 90.
    if (Math.abs(r) > 180)
    {
      throw new IllegalArgumentException();
    }
    // The hemisphere sign is applied after the range check, so "12 30 S" gives -12.5.
    if (isSouthOrWest(coord))
    {
      r = r * -1;
    }
    return r;
  }

  private ArrayList<String> extractNumbers(String values)
  {
    ArrayList<String> r = new ArrayList<>();
    // Each match is an optional minus, digits, an optional dot and an optional comma, then more
    // digits. So 12.5 and 12,5 are each one number, while letters, spaces and degree signs only
    // separate numbers.
    Matcher matcher = Pattern.compile("[-]?[0-9]*\\.?,?[0-9]+").matcher(values);
    while (matcher.find())
    {
      r.add(matcher.group());
    }
    return r;
  }

  public void parseLatitude(String values)
  {
    double degrees = parseDegrees(values);
    if (Math.abs(degrees) > 90)
    {
      throw new IllegalArgumentException();
    }
    setLatitude(degrees);
  }

  public void parseLongitude(String values)
  {
    setLongitude(parseDegrees(values));
  }

  @Override
  public String toString()
  {
    // Latitude comes first, the same order the constructor reads the two pieces in.
    return String.valueOf(latitude) + "," + String.valueOf(longitude);
  }

  public double getLongitude()
  {
    return longitude;
  }

  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }

  public double getLatitude()
  {
    return latitude;
  }

  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }
}

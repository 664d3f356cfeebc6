/*
 * Static, stateless helpers that convert between Android Location, Maps LatLng and text or list
 * forms, and read raw resources as text. They also check network state, the system location mode
 * and whether an app is installed. Preference reads go to the default SharedPreferences. String
 * reads go through getStringPreference, so a key stored under another type makes getString throw.
 */
package com.garlavik.mulligan.myelevation.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class LocationUtils
{
  public static Location toLocation(LatLng latLng)
  {
    return toLocation(latLng.latitude, latLng.longitude);
  }

  public static Location toLocation(double lat, double lng)
  {
    // The empty provider name marks a point built in code, not a fix; only latitude and longitude
    // are set, so altitude, time and accuracy stay unset.
    Location location = new Location("");
    location.setLatitude(lat);
    location.setLongitude(lng);
    return location;
  }

  public static LatLng toLatLng(Location location)
  {
    // Altitude, accuracy and every other Location field are dropped.
    return new LatLng(location.getLatitude(), location.getLongitude());
  }

  public static LatLng toPoint(Location location)
  {
    return toLatLng(location);
  }

  public static LatLng toLatLng(String lat, String lon)
  {
    // Non-numeric text throws NumberFormatException and null throws NullPointerException; "." is
    // the decimal mark whatever the locale.
    return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
  }

  /**
   * HERE positions are [lat, lng].
   */
  public static LatLng positionToLatLng(List<Double> position)
  {
    // The list needs at least two entries; any beyond the second are ignored.
    return new LatLng(position.get(0), position.get(1));
  }

  /**
   * Typed coordinates (decimal, DMS, UTM, MGRS, OLC) to a Location, or null.
   */
  public static Location parseLocation(String text)
  {
    return CoordinateParser.parse(text);
  }

  /**
   * The whole raw resource as UTF-8 text, or "" when it cannot be read.
   */
  public static String readRawResource(Resources resources, int rawId)
  {
    try (InputStream in = resources.openRawResource(rawId))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      // Copies in 8 KB chunks until read returns -1 at the end of the resource.
      while ((n = in.read(buffer)) != -1)
      {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    } catch (Exception e)
    {
      // A missing resource and a read error both give "", so callers cannot tell them from an
      // empty file.
      return "";
    }
  }

  public static boolean isNetworkAvailable(Context context)
  {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing service counts as offline. Connected means a network is up, not that any server
    // can be reached.
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  /**
   * The stored unitsPref as is: true means feet, miles and degrees F (see ElevationFormatter).
   */
  public static boolean isImperial(Context context)
  {
    // The preference is stored as text, so only "true" in any letter case counts as imperial, and
    // any other text gives false.
    return Boolean.parseBoolean(getStringPreference(context, "unitsPref",
        context.getString(R.string.unitsPreferenceDefaultValue)));
  }

  public static String getStringPreference(Context context, String key, String def)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
  }

  public static String getPreference(Context context, String key, String def)
  {
    return getStringPreference(context, key, def);
  }

  /**
   * The night mode stored by the main screen's night switch.
   */
  public static boolean isNightMode(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("nightModePreference", false);
  }

  public static boolean isGpsEnabled(Context context)
  {
    // Defaults to true, so following stays on until the preference is set to false.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gpsAllowLocationFollowingPreference", true);
  }

  public static boolean isLocationEnabled(Context context)
  {
    try
    {
      // Any system location mode other than off counts as enabled, and a missing setting counts as
      // disabled.
      return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE)
          != Settings.Secure.LOCATION_MODE_OFF;
    } catch (Settings.SettingNotFoundException e)
    {
      return false;
    }
  }

  /**
   * Street View can be shown when the Google Maps app is installed.
   */
  public static boolean isStreetViewAvailable(Context context)
  {
    try
    {
      context.getPackageManager().getPackageInfo("com.google.android.apps.maps", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  public static String truncate(String text, int length)
  {
    // Example: truncate("Summit", 3) gives "Sum". Null, and texts of at most length chars, come
    // back unchanged; a negative length makes substring throw.
    if (text == null || text.length() <= length)
    {
      return text;
    }
    return text.substring(0, length);
  }
}

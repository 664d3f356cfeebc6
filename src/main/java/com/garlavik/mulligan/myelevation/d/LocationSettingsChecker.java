/*
 * Judges whether the device's location permission and system location mode suit a given location
 * source, returning a Status that pairs a severity Level with a message for the user. Permission
 * is checked first; only then is the secure LOCATION_MODE setting read and mapped through a table
 * chosen by the source's type. Fused sources need high-accuracy mode to report nothing, while GPS
 * sources accept any mode that includes the GPS sensor.
 */
package com.garlavik.mulligan.myelevation.d;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class LocationSettingsChecker extends ContextWrapper {

    public LocationSettingsChecker(Context base) {
        super(base);
    }

    /**
     * Returns null when the mode setting is missing, when the source is neither a
     * FusedLocationSource nor a GpsLocationSource (null included), or when the mode is none of the
     * four listed values.
     */
    public  Status checkStatus(ManagedLocationSource source) {

        Status status = null;
        try {

            // Permission is tested before settings are read, so a missing permission takes
            // precedence over any mode.
            if(!hasLocationPermission())
            {
                return new Status(Level.NO_PERMISSION_M, "Need to ask for permission");
            }

            // A missing setting throws SettingNotFoundException, which is caught below and leaves
            // status null.
            int mode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            // Example: battery-saving mode (2) on API 23 or later gives a WARNING that asks for
            // High Accuracy; below API 23 the message also offers Device mode.
            if(source instanceof FusedLocationSource) {

                switch(mode) {
            /*
            LOCATION_MODE_OFF	    0		Location access disabled.
            LOCATION_MODE_SENSORS_ONLY	1	Only GPS access enabled.
            LOCATION_MODE_BATTERY_SAVING	2	Battery Saving, network location mode enabled.
            LOCATION_MODE_HIGH_ACCURACY	3	High accuracy, network location mode enabled.
            */
                    case  android.provider.Settings.Secure.LOCATION_MODE_OFF :
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable High Accuracy mode in location settings.");
                        } else {
                            status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable Device mode, or better High Accuracy mode, location settings.");
                        }
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY :
                        // Sensors-only mode still gives GPS fixes, so a fused source is only told
                        // it could do better.
                        status = new Status(Level.INFORMATION, "This application needs accurate location information to work properly. You currently have Device level location enabled. You may want to enable High Accuracy mode in location settings for best performance.");
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING :
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable High Accuracy mode in location settings.");
                        } else {
                            status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable Device mode, or better High Accuracy mode, location settings.");
                        }
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY :
                        status = new Status(Level.NONE, "");
                        break;
                }
            }

            if(source instanceof GpsLocationSource) {

                // GPS needs only the satellite sensor, so sensors-only and high accuracy both
                // report NONE, while off and battery saving warn.
                switch(mode) {
                    case  android.provider.Settings.Secure.LOCATION_MODE_OFF :
                        status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable Device mode, or better High Accuracy mode, location settings.");
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY :
                        status = new Status(Level.NONE, "");
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_BATTERY_SAVING :
                        status = new Status(Level.WARNING, "This application needs accurate location information to work properly.  Please enable Device mode, or better High Accuracy mode, location settings.");
                        break;
                    case  android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY :
                        status = new Status(Level.NONE, "");
                        break;
                }
            }

        } catch (Settings.SettingNotFoundException e) {
        }

        return  status;
    }

    /**
     * A non-static inner class, so each Status holds a reference to its checker; Level NONE always
     * comes with an empty message.
     */
    public class Status {

        Status(Level level, String message) {
            this.level = level;
            this.message = message;
        }
        public Level getLevel() {
            return  this.level;
        }

        public String getMessage() {
            return message;
        }

        private Level level;
        private String message;
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true; from API 23 on, either
     * fine or coarse location is enough.
     */
    public boolean  hasLocationPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return(
                checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission( android.Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED
        );
    }

    /**
     * NO_PERMISSION_M comes only from a false hasLocationPermission, which can happen only on API
     * 23 or later.
     */
    public enum Level {
        WARNING,
        INFORMATION,
        NONE,
        NO_PERMISSION_M
    }

}

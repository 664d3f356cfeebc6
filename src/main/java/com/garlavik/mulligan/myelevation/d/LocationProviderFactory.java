/*
 * Builds a location source by name, reading update frequency and sensitivity from the default
 * shared preferences, with string resources as fallbacks, and passing both to the chosen source.
 * Also declares the listener that sources call with each fix they forward.
 */
package com.garlavik.mulligan.myelevation.d;

import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;

import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;

public class LocationProviderFactory extends ContextWrapper {

    public LocationProviderFactory(Context base) {
        super(base);
    }

    public ManagedLocationSource createProvider(String locationProviderName) {

        String def;
        def = getString(R.string.gpsUpdateFreqDefaultValue);
        // The preference is stored as text; text that is not an integer makes parseInt throw
        // NumberFormatException, and the same holds for parseFloat below.
        int frequency =  Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("gpsUpdateFreqPreference", def));

        def = getString(R.string.gpsSensitivityDefaultValue);
        float sensitivity =  Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("gpsSensitivityPreference", def));

        ManagedLocationSource source = null;

        // Unknown provider names yield no source
        switch(locationProviderName) {
            case "Fused":
                source = new FusedLocationSource(getBaseContext(), sensitivity, frequency);
                break;
            case "Satellites":
                source = new GpsLocationSource(getBaseContext(), sensitivity, frequency);
                break;
        }

        return source;
    }

    /**
     * Sources call it after the map listener, and only for fixes that pass their distance and
     * speed filter.
     */
    public  interface PositionListener
    {
        void onLocation(Location newLocation);
    }

}

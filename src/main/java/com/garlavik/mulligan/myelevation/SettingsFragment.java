/*
 * Shows the settings screen from R.xml.preferences, sets up the Google Maps street view option
 * from device support, and reacts to and logs each preference change. onAttach stores the context
 * that onCreatePreferences and the change handler use. The change listener is registered in
 * onResume and removed in onPause, so changes are handled only while the screen is showing.
 */
package com.garlavik.mulligan.myelevation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

/**
 * Class to handle updating the summaries when the user changes preferences
 * and set initial value for the googleMapsForStreetViewPreference
 * based on MainActivity's streetViewPreference
 * This also updates the Google Maps For Street View option dynamically.
 */

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach, which runs before onCreatePreferences, so it is available there.
     */
    private Context context;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        //initialize the Maps Activity Toggle Button properly
        boolean streetViewAvailable = LocationUtils.isStreetViewAvailable(context);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // If the preference was never stored, it defaults to whether street view is available.
        boolean useStreetView = prefs.
                getBoolean("streetViewPreference", streetViewAvailable);

        Preference svPref = getPreferenceScreen().findPreference("googleMapsForStreetViewPreference");
        // Example: street view available but streetViewPreference false gives an option that is
        // visible but disabled; when unavailable it is hidden and unselectable.
        svPref.setEnabled(streetViewAvailable && useStreetView);
        svPref.setSelectable(streetViewAvailable);
        svPref.setVisible(streetViewAvailable);
    }

    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            Preference pref = getPreferenceManager().findPreference(key);
            String updatedValue;

            // A removed key gives null from getAll(), and the toString call then throws into the
            // catch below, which logs it.
            updatedValue = sharedPreferences.getAll().get(key).toString();
            String prefName = "Unknown Preference";
            if (pref != null) {
                prefName = pref.getTitle().toString();
            }

            String selectedValue = "";

            // Analytics is switched on before the change is logged, so turning it on is itself
            // recorded.
            if (key.equals("useAnalytics")) {
                boolean useAnalytics = sharedPreferences.getBoolean(key, true);

                if (useAnalytics) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                }
            }

            if (key.equals("gpsAllowLocationFollowingPreference")) {
                boolean followMe = sharedPreferences.getBoolean(key, true);

                // Only turning following off shows the notice; finishOnClose false keeps the
                // settings screen open.
                if (!followMe) {
                    AlertContextWrapper alertContextWrapper = new AlertContextWrapper(context);
                    alertContextWrapper.showDismissibleAlertDialog("Notice!",
                            "The application will not track your location anymore or show your current elevation or coordinates.  To find elevations you will need to manually zoom/drag the map and long-press locations. You can also search for locations to see their elevation."
                            , false, android.R.style.TextAppearance_Medium, 0);
                }
            }

            // The street view option is toggled only while visible, which is only when street view
            // is available.
            if (key.equals("streetViewPreference") &&
                    getPreferenceScreen().findPreference("googleMapsForStreetViewPreference").isVisible()) {
                boolean val = sharedPreferences.getBoolean(key, true);
                if (!val) {
                    getPreferenceScreen().findPreference("googleMapsForStreetViewPreference").setEnabled(false);
                } else {
                    getPreferenceScreen().findPreference("googleMapsForStreetViewPreference").setEnabled(true);
                }
            }

            if (pref instanceof ListPreference) {
                // findIndexOfValue returns -1 for an unknown value, and the array access then
                // throws into the catch below.
                int indexValue = ((ListPreference) pref).findIndexOfValue(updatedValue);
                selectedValue = (String) ((ListPreference) pref).getEntries()[indexValue];

                // Entry labels are shortened to "Fused" or "Satellites"; if a label held both
                // strings, the second check wins.
                if (selectedValue.contains(getString(R.string.gps_fused_selection))) {
                    selectedValue = "Fused";
                }
                if (selectedValue.contains(getString(R.string.gps_satellite_selection))) {
                    selectedValue = "Satellites";
                }
            }
            if (pref instanceof SwitchPreference) {
                selectedValue = Boolean.toString(((SwitchPreference) pref).isChecked());
            }

            // Only the preference title and the selected value are logged; for other types the
            // value stays empty.
            AnalyticsHelper.logPreferenceChange(context, prefName, selectedValue);

            // Analytics is switched off only after logging, so the change to off is still
            // recorded.
            if (key.equals("useAnalytics")) {

                boolean useAnalytics = sharedPreferences.getBoolean(key, true);

                if (!useAnalytics) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    mFirebaseAnalytics.setAnalyticsCollectionEnabled(false);
                }
            }

        } catch (Exception e) {
            AnalyticsHelper.logException(context, "PrefFrag.onSharedPreferenceChanged", e);
        }
    }

}

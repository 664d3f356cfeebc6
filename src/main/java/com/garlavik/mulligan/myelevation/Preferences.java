/*
 * Inflates the settings layout and makes its toolbar the action bar. It sets the title and gives
 * the up arrow a PreferencesFinishClickListener. It adds SettingsFragment to settingsContainer on
 * first creation.
 */
package com.garlavik.mulligan.myelevation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings screen: hosts SettingsFragment under a toolbar whose up arrow closes it.
 */
public class Preferences extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, so the title lands on the toolbar that now acts as the
        // action bar.
        setTitle(R.string.settings);
        toolbar.setNavigationOnClickListener(new PreferencesFinishClickListener(this));

        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment())
                    .commit();
        }
    }
}

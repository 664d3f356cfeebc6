package com.garlavik.mulligan.myelevation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

/**
 * SplashActivity makes a startup decision to launch
 * either MainActivity or TermsConditionsActivity
 * based on whether Terms & Conditions is accepted.
 */
public class SplashActivity extends AppCompatActivity {

    // stored by TermsAcceptClickListener on acceptance
    static final long CURRENT_TERMS_VERSION = 1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has user accepted Terms & Conditions?
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // 0 means no version was ever accepted, so the first launch always shows the terms.
        long lastVersionCode = defaultPrefs.getLong("last_version_code_terms_conditions", 0);

        // declaration of current T&C version
        long currentVersionCode = CURRENT_TERMS_VERSION;

        // Raising currentVersionCode asks everyone to accept again. For example, a stored 1 with
        // current 2 shows the terms.
        if (lastVersionCode < currentVersionCode) {
            startActivity(new Intent(this, TermsConditionsActivity.class));
            // Finishing here keeps the splash out of the back stack.
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

} //end SplashActivity

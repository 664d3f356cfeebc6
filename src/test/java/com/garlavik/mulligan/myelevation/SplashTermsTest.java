/*
 * Checks the first-start path. SplashActivity starts TermsConditionsActivity and finishes until
 * the stored terms version equals SplashActivity.CURRENT_TERMS_VERSION, and from then on starts
 * MainActivity instead. The terms screen's rules are checked through its views: while the box is
 * unticked, Accept stays grey and only raises an alert. Ticking the box recolours Accept, and a
 * ticked Accept stores the version, shows progress, starts the main screen and finishes. Decline
 * finishes without storing anything or starting an activity.
 */
package com.garlavik.mulligan.myelevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * First start: the launcher splash routes through the terms screen until the terms are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTermsTest {
    /**
     * The preference that holds the accepted terms version; if the key is absent, no terms were
     * accepted.
     */
    private static final String KEY = "last_version_code_terms_conditions";

    /**
     * Throws a NullPointerException when nothing was started, so it is only used where a start is
     * expected.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static SharedPreferences prefs(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void splashOpensTermsUntilAcceptedThenMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(TermsConditionsActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // Storing the current version is how accepted terms are recorded; a freshly built splash
        // must then route to MainActivity.
        prefs(splash).edit().putLong(KEY, SplashActivity.CURRENT_TERMS_VERSION).commit();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("com.garlavik.mulligan.myelevation.MainActivity", nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void termsScreenRules() {
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        assertEquals(terms.getString(R.string.terms_and_conditions),
                ((TextView) terms.findViewById(R.id.textViewHeader)).getText().toString());
        assertEquals(terms.getString(R.string.eula), ((TextView) terms.findViewById(R.id.textView3)).getText().toString());
        CheckBox box = terms.findViewById(R.id.checkBoxAcceptTc);
        Button accept = terms.findViewById(R.id.buttonAccept);
        int grey = ContextCompat.getColor(terms, android.R.color.darker_gray);
        // Accept starts out grey while the box is unticked.
        assertEquals(grey, accept.getCurrentTextColor());

        // Accept while unticked: an alert, nothing stored, the screen stays
        accept.performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(terms.getString(R.string.acknowledge_t_c),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // contains is used rather than getLong so an absent key is told apart from a stored zero.
        assertFalse(prefs(terms).contains(KEY));
        assertFalse(terms.isFinishing());
        alert.dismiss();

        // ticking recolours Accept, unticking greys it again
        box.performClick();
        // The colour follows the box at once: primaryColorDark when ticked, grey again when
        // unticked.
        assertEquals(ContextCompat.getColor(terms, R.color.primaryColorDark), accept.getCurrentTextColor());
        box.performClick();
        assertEquals(grey, accept.getCurrentTextColor());

        // ticked Accept stores the terms version, starts the main screen and closes the terms
        box.performClick();
        accept.performClick();
        // The progress bar must be showing once a ticked Accept is handled.
        assertEquals(View.VISIBLE, terms.findViewById(R.id.progressBarTc).getVisibility());
        assertEquals(SplashActivity.CURRENT_TERMS_VERSION, prefs(terms).getLong(KEY, 0));
        assertEquals("com.garlavik.mulligan.myelevation.MainActivity", nextStarted(terms));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoring() {
        TermsConditionsActivity terms = Robolectric.buildActivity(TermsConditionsActivity.class).setup().get();
        ((CheckBox) terms.findViewById(R.id.checkBoxAcceptTc)).setChecked(true);
        terms.findViewById(R.id.buttonDecline).performClick();
        assertTrue(terms.isFinishing());
        assertFalse(prefs(terms).contains(KEY));
        // A null next intent means declining starts neither the splash nor the main screen.
        assertEquals(null, shadowOf(terms).getNextStartedActivity());
    }
}

/*
 * Shows the terms and EULA texts and a privacy link, and wires the decline, checkbox and accept
 * controls. Decline goes to CloseOnClickListener. The checkbox's TermsCheckListener and the accept
 * button's TermsAcceptClickListener both get the accept button, and acceptance also gets the
 * checkbox to read its state. The accept button starts gray through setAcceptButtonColor.
 */
package com.garlavik.mulligan.myelevation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garlavik.mulligan.myelevation.utils.ErrorReporter;

public class TermsConditionsActivity extends AppCompatActivity {
    /**
     * Set in onCreate, and left null if the package lookup fails.
     */
    PackageInfo packageInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

        TextView tv = findViewById(R.id.textViewHeader);
        CheckBox checkBox = findViewById(R.id.checkBoxAcceptTc);

        Button closeButton = findViewById(R.id.buttonDecline);
        if (closeButton != null) {
            closeButton.setOnClickListener(new CloseOnClickListener(this));
        }

        try {
            // Looking up the app's own package; a NameNotFoundException is reported and the header
            // keeps its layout text.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);

            // The header text is set only when the lookup above succeeds.
            tv.setText(getString(R.string.terms_and_conditions));
        } catch (PackageManager.NameNotFoundException ex) {
            ErrorReporter.report("TermsConditionsActivity -" + ex.toString(), this.getApplication());
        }

        TextView eulaView;
        eulaView = findViewById(R.id.textView3);
        eulaView.setText(getString(R.string.eula));

        Button acceptButton = findViewById(R.id.buttonAccept);
        // Starts in the gray color; TermsCheckListener receives the button so checking the box can
        // change it.
        setAcceptButtonColor(acceptButton, false);

        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(new TermsCheckListener(this, acceptButton));
        }

        if (acceptButton != null) {
            // Accepting receives the checkbox and the accept button, so it can check the checkbox's
            // state.
            acceptButton.setOnClickListener(
                    new TermsAcceptClickListener(this, checkBox, acceptButton));
        }
        TextView privacy = findViewById(R.id.txtPrivacy);
        privacy.setClickable(true);
        // LinkMovementMethod makes the anchor below respond to taps.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://policies.example/privacy/app_privacy_policy.html'> Privacy Policy </a>";
        // Html.fromHtml turns the anchor tag into a link span with the tag itself removed.
        privacy.setText(Html.fromHtml(text));
        privacy.setLinkTextColor(getResources().getColor(R.color.primaryColor));

    } // end onCreate

    /**
     * Changes only the text color; the button's click listener is unaffected.
     */
    void setAcceptButtonColor(Button button, boolean enabled) {
        if (enabled) {
            button.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primaryColorDark));
        } else {
            button.setTextColor(ContextCompat.getColor(getBaseContext(), android.R.color.darker_gray));
        }
    }
} // end TermsConditionsActivity

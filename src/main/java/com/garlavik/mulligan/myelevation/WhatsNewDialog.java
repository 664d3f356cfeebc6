/*
 * Builds and shows an alert dialog titled with the app name and installed version name, whose
 * message is the whatsnew string resource with clickable links. show returns the dialog, or null
 * if the package lookup fails. Failures are reported through ErrorReporter instead of being
 * thrown.
 */
package com.garlavik.mulligan.myelevation;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;

import com.garlavik.mulligan.myelevation.utils.ErrorReporter;

class WhatsNewDialog {

    private Activity activity;

    WhatsNewDialog(Activity activity) {

        this.activity = activity;
    }

    public AlertDialog show() {
        AlertDialog ad = null;
        try {
            // Looks up the app's own package to read versionName. A missing package goes to the
            // outer catch and leaves the result null.
            final PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            final String title = "New in " + activity.getString(R.string.app_name)
                    + " v" + pi.versionName;
            final String msg = activity.getString(R.string.whatsnew);
            final SpannableString s = new SpannableString(msg);
            // Linkify.ALL marks web addresses, email addresses, phone numbers and map addresses in
            // the text as link spans.
            Linkify.addLinks(s, Linkify.ALL);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(s);
            builder.setPositiveButton(R.string.whatsnew_button, new WhatsNewDismissListener(this));
            ad = builder.create();
            // The dialog is shown first so that its message view exists and can be found below.
            ad.show();
            try {
                final TextView textView = ad.findViewById(android.R.id.message);

                if (textView != null) {
                    // Make the links clickable while keeping the original text color
                    final ColorStateList textColor = textView.getTextColors();
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance_Small);
                    textView.setTextColor(textColor);
                    textView.setLinkTextColor(Color.parseColor("#0000FF"));
                }
                return ad;
            } catch (@SuppressWarnings("all") Exception e) {
                // A styling failure is reported, but the dialog that is already shown is still
                // returned.
                ErrorReporter.report("Error in Whats New Screen:" + e.getMessage(), activity.getApplication());
            }
            return ad;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report("WhatsNewScreen -" + e.toString(), activity.getApplication());
        }
        return ad;
    }
}

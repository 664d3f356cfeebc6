/*
 * Wraps a Context to build and show app-styled alert dialogs whose message has links made tappable
 * and a chosen text appearance applied. showAlertDialog and showAlertDialogWithIcon both hand off
 * to showDismissibleAlertDialog with finishOnClose false. showDebugAlertDialog shows a dialog only
 * in debuggable builds. The Close button's FinishOnClickListener receives this wrapper so it can
 * finish the base context as an Activity when asked.
 */
package com.garlavik.mulligan.myelevation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public class AlertContextWrapper extends ContextWrapper {

    public AlertContextWrapper(Context base) {
        super(base);
    }

    public AlertDialog showAlertDialog(String title, String msg, int textAppearance) {
        // An icon id of 0 means no icon, because showDismissibleAlertDialog only calls setIcon for
        // a nonzero id.
        return showDismissibleAlertDialog(title, msg, false
                , textAppearance
                , 0);
    }

    public void showAlertDialogWithIcon(String title, String msg, int textAppearance,int iconResId) {
        showDismissibleAlertDialog(title, msg, false
                , textAppearance
                , iconResId);
    }

    // can disable the finishing of the Activity for cases where the user should be able to see
    // an error message but not be doing anything illegal
    public AlertDialog showDismissibleAlertDialog(String title, String msg, boolean finishOnClose, int textAppearance, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseContext(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        final SpannableString s = new SpannableString(msg);
        // Linkify.ALL turns any web addresses, email addresses and phone numbers found in the
        // message into link spans.
        Linkify.addLinks(s, Linkify.ALL);
        builder.setMessage(s);
        // Back presses and outside touches cannot close the dialog, so the Close button is the
        // only way out.
        builder.setCancelable(false);
        // With finishOnClose true, the listener casts the base context to Activity, so the wrapper
        // must then wrap an Activity.
        builder.setPositiveButton("Close", new FinishOnClickListener(this, finishOnClose));

        if (iconId != 0)
            builder.setIcon(iconId);

        AlertDialog messageBox = builder.create();
        // The dialog's views exist only after show(), so the message TextView lookup below must
        // come after it.
        messageBox.show();

        try {
            TextView textView = messageBox.findViewById(android.R.id.message);
            if (textView != null) {
                // The colors are saved first because setTextAppearance can replace the text color,
                // and they are restored right after.
                ColorStateList etColors = textView.getTextColors();
                // Link spans respond to taps only when the TextView has a LinkMovementMethod.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                TextViewCompat.setTextAppearance(textView, textAppearance);
                textView.setTextColor(etColors);
                textView.setLinkTextColor(ContextCompat.getColor(getBaseContext(), R.color.linkColor));
            }
        } catch (Exception ex) {
            // A failure here is only logged, and the dialog is still returned without the styling.
            Log.e("ElevationFinder", "Error in showDismissibleAlertDialog:" + ex.getMessage());
        }

        return messageBox;
    }

    public void showDebugAlertDialog(String title, String msg) {

        ApplicationInfo appInfo = getBaseContext().getApplicationInfo();
        // In a release build FLAG_DEBUGGABLE is clear, so nothing is shown.
        if (appInfo != null && ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)) {
            showAlertDialog(title, msg, android.R.style.TextAppearance_Small); //testing dbg msgs
        }
    }
}

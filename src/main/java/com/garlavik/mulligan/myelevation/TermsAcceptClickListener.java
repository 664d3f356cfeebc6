package com.garlavik.mulligan.myelevation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.preference.PreferenceManager;

/**
 * Activated by the ACCEPT button, this listener either opens the main activity when the checkbox has been checked or
 * alerts the user to check the checkbox to indicate they have read and accepted the terms and conditions of this activity.
 */
class TermsAcceptClickListener implements View.OnClickListener {
    final Button button;
    final CheckBox checkBox;
    /**
     * The parent class activity.
     */
    final TermsConditionsActivity activity;

    /**
     * Instantiates a new terms accept click listener.
     *
     * @param activity the parent activity
     * @param checkBox
     * @param button   the accept button
     */
    TermsAcceptClickListener(TermsConditionsActivity activity, CheckBox checkBox, Button button) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.button = button;
    }

    /*
     * If checkbox is checked, the button is recolored, the accepted version is stored, the main activity is started
     * and this activity is finished. Otherwise, alert the user that the terms must be accepted to continue.
     */
    @Override
    public void onClick(final View view) {
        if (checkBox.isChecked()) {
            // Recolors the button as unchecked while the progress bar shows and the main activity
            // starts.
            activity.setAcceptButtonColor(button, false);
            activity.findViewById(R.id.progressBarTc).setVisibility(View.VISIBLE);
            //record the version of the terms and conditions that were accepted
            final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).edit();
            // The terms version SplashActivity checks. This key is separate from last_version_code,
            // which the What's New snackbar uses.
            prefs.putLong("last_version_code_terms_conditions", SplashActivity.CURRENT_TERMS_VERSION);
            // apply() writes to disk asynchronously, but later reads in this process see the new
            // value at once.
            prefs.apply();
            activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
            // Finishing removes the terms screen from the back stack, so Back from the main
            // activity does not return here.
            activity.finish();
        } else {
            // The box is unchecked, so the user stays on this screen and nothing is stored.
            final AlertContextWrapper alertContextWrapper = new AlertContextWrapper(view.getContext());
            alertContextWrapper.showAlertDialogWithIcon("Terms and Conditions", activity.getString(R.string.acknowledge_t_c),
                    android.R.style.TextAppearance_Medium, R.mipmap.ic_launcher_square);
        }
    }
}

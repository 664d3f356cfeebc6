package com.garlavik.mulligan.myelevation;

import android.widget.Button;
import android.widget.CompoundButton;

/**
 * Updates the accept button's colors whenever the accept check box changes.
 *
 * @see TermsConditionsActivity#setAcceptButtonColor(Button, boolean)
 */
class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Button button;
    /**
     * The parent class activity.
     */
    final TermsConditionsActivity activity;

    /**
     * Instantiates a new terms check listener.
     *
     * @param activity the parent activity
     * @param button   the accept button
     */
    TermsCheckListener(TermsConditionsActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // Runs on every toggle, so the button colors always follow the checkbox. Unchecking passes
        // false and reverts them.
        activity.setAcceptButtonColor(button, isChecked);
    }
}

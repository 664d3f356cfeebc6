package com.garlavik.mulligan.myelevation;

import androidx.appcompat.app.AlertDialog;

/**
 * This Runnable will execute if it is started, and not stopped or killed before the timeout.
 * It checks to make sure that LocationUpdates have been received and if not, displays
 * a dialog with some options for the user about how to resolve the issue.
 */

class GpsTimeoutRunnable implements Runnable {
    final MainActivity activity;
    final String provider;

    GpsTimeoutRunnable(MainActivity mainActivity, String gpsProvider) {
        activity = mainActivity;
        provider = gpsProvider;
    }

    public void run() {
        try {
            // The dialog appears only when no location has arrived yet and the service toggle is
            // still on.
            if (!(activity.locationReceived || !activity.serviceToggle.isChecked())) {
                activity.dialogBuilder = new AlertDialog.Builder(
                        activity, R.style.AppCompatAlertDialogStyle);
                activity.dialogBuilder.setTitle("GPS Not Locking");

                // Already on Fused, the dialog offers to stop following. Any other provider gets
                // the offer to switch to Fused.
                if (provider.compareTo("Fused") == 0) {
                    activity.dialogBuilder.setMessage("Your GPS is not locking.  This can happen if you are indoors. Do you want to turn off \"Follow Me\" mode so it will stop searching?");
                    activity.dialogBuilder.setCancelable(false);
                    activity.dialogBuilder.setPositiveButton("Yes", new UncheckWaitClickListener(this));
                    activity.dialogBuilder.setNegativeButton("No, I'll keep waiting.", new CancelClickListener(this));
                } else {
                    activity.dialogBuilder.setMessage("Your GPS is not locking onto any satellites. You may get better results if you change your location provider setting to the \"Fused\" provider in the preferences section."
                            + "\"Fused\" will use network location like WiFi or cell towers for less accurate fixes when it can't lock on any satellites.  Do you want to make this change?");
                    activity.dialogBuilder.setCancelable(false);
                    activity.dialogBuilder.setPositiveButton("Yes - Change it to \"Fused\" for me.", new FusedProviderClickListener(this));
                    activity.dialogBuilder.setNegativeButton("No, I'll keep waiting.", new CancelWaitClickListener(this));
                }

                // The dialog is kept on the activity, so the activity holds the one currently
                // shown.
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
            }
        } catch (Exception ex) {
            // Any failure building or showing the dialog, including a null provider, is logged
            // instead of propagating from the runnable.
            AnalyticsHelper.logException(activity, "gpsTimoutRunnable dialog", ex);
        }
    } // end Runnable
}

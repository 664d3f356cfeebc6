package com.garlavik.mulligan.myelevation;

import android.content.DialogInterface;

/**
 *
 * Allows the Dialog canceled event to finish this activity.
 *
 */
class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	/** The parent class activity. */
	final MainActivity activity;

	/**
	 * Instantiates a new finish on cancel listener.
	 *
	 * @param activity
	 *            the parent activity.
	 */
	FinishOnCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * On cancel finish the activity.
	 */
	@Override
	public void onCancel(final DialogInterface dialog) {
		// Cancelling the dialog, by Back or a cancel() call, ends the whole activity, not just the
		// dialog.
		activity.finish();
	}
}

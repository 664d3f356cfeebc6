/*
 * Decides whether to show a rate-us banner inside a layout, using counts kept in a private
 * preferences file. onAppLaunched must run first: it records the install time once, increments the
 * launch count, and copies the install time, launch count and cancel count into static fields.
 * showRateUsIfNeeded then reads those fields and, when the banner is due, connects the banner's
 * text and close views to click listeners. recordCancel adds to the stored cancel count, which is
 * read again on the next launch. expandView and collapseView animate the banner's height.
 */
package com.garlavik.mulligan.myelevation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

/**
 * This is a "Rate This App Controller" class. It can be used to prompt the user to review the application in Google Play market.
 */
class RatingController {

    // 2 weeks in milliseconds
    private static final long DAYS_AFTER_INSTALL_NAG = 1209600000L;

    /**
     * These are keys in the RatingController preferences file. Renaming one leaves the values
     * already stored under the old key unread.
     */
    private static final String PREF_INSTALL_DATE = "rta_install_date";
    private static final String PREF_LAUNCH_TIMES = "rta_launch_times";
    private static final String PREF_CANCEL_TIMES = "rta_cancel_times";
    private static final String PREF_FILE_NAME = "RatingController";
    /**
     * The banner is due at these launch counts on exact matches only, so launch 8 does not qualify
     * by count.
     */
    private static final int RUNS_COUNT_NAG1 = 7;
    private static final int RUNS_COUNT_NAG2 = 15;
    private static final int RUNS_COUNT_NAG3 = 22;
    /**
     * The banner stops once the cancel total reaches this value. A user dismissal adds the whole
     * amount at once.
     */
    private static final int SHOW_NO_MORE_CANCEL_TIMES = 3;

    /**
     * onAppLaunched fills these copies. Before it runs, the install time is now and both counts
     * are zero, so shouldShowRateUs returns false.
     */
    private static int mLaunchTimes = 0;
    private static int mCancelTimes = 0;
    private static Date mInstallDate = new Date();

    static void collapseView(View view) {
        int initialHeight = view.getMeasuredHeight();
        Animation animation = new CollapseAnimation(view, initialHeight);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    static void expandView(View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int targetHeight = view.getMeasuredHeight();

        // Shrinks the view to 1 pixel and shows it, so ExpandAnimation grows it from almost
        // nothing to the measured height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new ExpandAnimation(view, targetHeight);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Starts the given activity if any app can handle the intent.
     *
     * @param intent
     * @return true if the activity was started; false otherwise
     */
    static boolean startActivitySafely(Context context, final Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }

    private static void bindRateUsViews(final Context context, RelativeLayout rateUsLayout) {
        final TextView txtRateUs = rateUsLayout.findViewById(R.id.txtRateUs);
        txtRateUs.setOnClickListener(new RateUsClickListener(context, rateUsLayout));
        final ImageView imgCloseRateUs = rateUsLayout.findViewById(R.id.imgCloseRateUs);
        imgCloseRateUs.setOnClickListener(new HideLayoutClickListener(context, rateUsLayout));

        // ClickableLayoutChecker runs ten seconds after binding and holds both views and the
        // layout.
        new Handler().postDelayed(new ClickableLayoutChecker(imgCloseRateUs, txtRateUs, rateUsLayout), 10000);
    }

    /**
     * Records this launch and loads the stored rating state.
     */
    static void onAppLaunched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Zero means no install date is stored yet, so the date is written only on the first
        // launch.
        if (prefs.getLong(PREF_INSTALL_DATE, 0) == 0L) {
            final Date now = new Date();
            editor.putLong(PREF_INSTALL_DATE, now.getTime());
            log("First install: " + now.toString());
        }
        // Increment launch times
        final int launch_times = prefs.getInt(PREF_LAUNCH_TIMES, 0) + 1;
        editor.putInt(PREF_LAUNCH_TIMES, launch_times);
        log("Launch times; " + launch_times);

        // apply writes in the background but updates the in-memory preferences at once, so the
        // reads below see the new values.
        editor.apply(); // All changes complete
        mInstallDate = new Date(prefs.getLong(PREF_INSTALL_DATE, 0L));
        mLaunchTimes = prefs.getInt(PREF_LAUNCH_TIMES, 0);
        mCancelTimes = prefs.getInt(PREF_CANCEL_TIMES, 0);
        logStatus(context);
    }

    static void recordCancel(final Context context, boolean isUserDismiss) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        // Only the stored value changes here. mCancelTimes keeps its launch-time copy until the
        // next onAppLaunched.
        int cancelTimes = prefs.getInt(PREF_CANCEL_TIMES, 0);
        // Increment cancel times
        if (isUserDismiss) {
            // A user dismissal adds 3, which reaches the stop threshold at once from 0. Any other
            // cancel adds 1, so three of those are needed.
            cancelTimes += SHOW_NO_MORE_CANCEL_TIMES;
        } else {
            cancelTimes++;
        }
        editor.putInt(PREF_CANCEL_TIMES, cancelTimes);
        log("Cancel times; " + cancelTimes);
        editor.apply(); // All changes complete
    }

    private static void logStatus(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        log("*** RatingController Status ***");
        log("Install Date: " + new Date(prefs.getLong(PREF_INSTALL_DATE, 0L)));
        log("Launch Times: " + prefs.getInt(PREF_LAUNCH_TIMES, 0));
        log("Cancel Times: " + prefs.getInt(PREF_CANCEL_TIMES, 0));
    }

    static void showRateUsIfNeeded(final Context context, RelativeLayout rateUsLayout) {
        if (!shouldShowRateUs()) {
            return;
        }
        bindRateUsViews(context, rateUsLayout);
    }

    private static boolean shouldShowRateUs() {
        // The cancel check comes first, so three cancels block the banner even on a matching
        // launch count or after two weeks have passed.
        if (mCancelTimes >= SHOW_NO_MORE_CANCEL_TIMES) {
            log("mCancelTimes >= SHOW_NO_MORE_CANCEL_TIMES");
            return false;
        } else if (mLaunchTimes == RUNS_COUNT_NAG1 || mLaunchTimes == RUNS_COUNT_NAG2
                || mLaunchTimes == RUNS_COUNT_NAG3) {
            log("mLaunchTimes == RUNS_COUNT_NAG1 || mLaunchTimes == RUNS_COUNT_NAG2 || mLaunchTimes == RUNS_COUNT_NAG3");
            return true;
        } else if (new Date().getTime() - mInstallDate.getTime() >= DAYS_AFTER_INSTALL_NAG) {
            log("new Date().getTime() - mInstallDate.getTime() >= DAYS_AFTER_INSTALL_NAG");
            return true;
        }
        return false;
    }

    private static void log(String message) {
        // Logging is disabled.
    }
}

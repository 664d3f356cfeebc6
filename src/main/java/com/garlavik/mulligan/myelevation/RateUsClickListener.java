package com.garlavik.mulligan.myelevation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Opens the app's store page, records that the user rated (the banner is not shown again) and
 * collapses the banner.
 */
final class RateUsClickListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout layout;

    RateUsClickListener(Context appContext, RelativeLayout view) {
        context = appContext;
        layout = view;
    }

    public void onClick(View v) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!RatingController.startActivitySafely(context, intent)) {
            // no store app: open the store page in the browser
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            RatingController.startActivitySafely(context, intent);
        }
        RatingController.recordCancel(context, true);
        RatingController.collapseView(layout);
    }
}

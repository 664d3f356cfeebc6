/*
 * Click handler that records a cancel through RatingController and then collapses the given
 * layout.
 */
package com.garlavik.mulligan.myelevation;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * An OnClickListener that records the cancel and collapses the layout.
 */
final class HideLayoutClickListener implements View.OnClickListener {
    /**
     * Used only as the context for RatingController.recordCancel.
     */
    final Context context;
    final RelativeLayout layout;

    HideLayoutClickListener(Context appContext, RelativeLayout view) {
        context = appContext;
        layout = view;
    }

    public void onClick(View v) {
        // The cancel is recorded before the layout collapses; the false flag is passed unchanged.
        RatingController.recordCancel(context, false);
        RatingController.collapseView(layout);
    }
}

package com.garlavik.mulligan.myelevation;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A Runnable that is invoked and will check the ImageView and TextView's for OnClickListeners.
 * If there are OnClickListeners attached it will expand the layout.
 */
final class ClickableLayoutChecker implements Runnable {
    final ImageView imageView;
    final TextView textView;
    final RelativeLayout layout;

    ClickableLayoutChecker(ImageView imgView, TextView txtView, RelativeLayout relativeLayout) {
        imageView = imgView;
        textView = txtView;
        layout = relativeLayout;
    }

    public void run() {
        // Expands only when both views already have click listeners. If either has none yet, the
        // layout stays unchanged.
        if (imageView.hasOnClickListeners() && textView.hasOnClickListeners()) {
            RatingController.expandView(layout);
        }
    }
}

/*
 * Closes a view by lowering its layout height on each frame. RatingController.collapseView
 * supplies the starting measured height and the duration.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view's height from its initial height to zero and hides it when done.
 */

final class CollapseAnimation extends Animation {
    final int initialHeight;
    final View view;

    CollapseAnimation(View view, int initialHeight) {
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view is set to GONE instead of height zero, so it takes no space
        // in the layout.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Example: a start height of 200 at time 0.25 becomes 200 - 50 = 150.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

/*
 * Opens a view by raising its layout height on each frame. Before starting it,
 * RatingController.expandView measures the target height, sets the height to 1 and makes the view
 * visible.
 */
package com.garlavik.mulligan.myelevation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from zero up to the target height, then leaves it at wrap_content.
 */

final class ExpandAnimation extends Animation {
    final int targetHeight;
    final View view;

    ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the end the height becomes WRAP_CONTENT, so later content changes can resize the
        // view. Before that, a target of 200 at time 0.5 gives 100.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

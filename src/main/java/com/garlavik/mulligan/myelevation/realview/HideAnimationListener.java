/*
 * An animation listener for the Street View button's slide-down animation. It makes the button
 * invisible once the slide ends, so the button stays on screen until it has slid away.
 */
package com.garlavik.mulligan.myelevation.realview;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final StreetViewController owner;

    HideAnimationListener(StreetViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.owner.fab != null) {
            this.owner.fab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * An animation listener for the Street View button's slide-up animation. It shows the button as
 * the slide starts, so the button is visible while it slides in.
 */
package com.garlavik.mulligan.myelevation.realview;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final StreetViewController owner;

    ShowAnimationListener(StreetViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.owner.fab != null) {
            this.owner.fab.show();
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

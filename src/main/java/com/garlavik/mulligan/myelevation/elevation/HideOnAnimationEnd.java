/*
 * Animation listener that hides the owning ElevationReadout's container when an animation
 * finishes. The start and repeat callbacks do nothing.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
  final ElevationReadout owner;

  HideOnAnimationEnd(ElevationReadout owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // GONE also takes the container out of layout, not just out of sight.
    owner.container.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}

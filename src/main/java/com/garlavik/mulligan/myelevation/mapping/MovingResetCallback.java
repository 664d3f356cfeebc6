/*
 * Clears only the owning controller's moving flag when a camera animation finishes or is
 * cancelled, and leaves its ready flag unchanged.
 */
package com.garlavik.mulligan.myelevation.mapping;

import com.google.android.gms.maps.GoogleMap;

class MovingResetCallback implements GoogleMap.CancelableCallback {
  final CameraController owner;

  MovingResetCallback(CameraController owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.setMoving(false);
  }

  @Override
  public void onCancel() {
    owner.setMoving(false);
  }
}

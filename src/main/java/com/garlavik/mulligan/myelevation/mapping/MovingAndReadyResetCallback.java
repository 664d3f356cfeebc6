/*
 * Ends a camera animation by clearing both the owning CameraController's moving flag and its ready
 * flag, the same way whether the animation finishes or is cancelled.
 */
package com.garlavik.mulligan.myelevation.mapping;

import com.google.android.gms.maps.GoogleMap;

class MovingAndReadyResetCallback implements GoogleMap.CancelableCallback {
  final CameraController owner;

  MovingAndReadyResetCallback(CameraController owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.setMoving(false);
    owner.setReady(false);
  }

  @Override
  public void onCancel() {
    owner.setMoving(false);
    owner.setReady(false);
  }
}

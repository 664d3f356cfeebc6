package com.garlavik.mulligan.myelevation.mapping;

import com.google.android.gms.maps.GoogleMap;

/**
 * Same effect as MovingResetCallback. moveToLocationWithZoom uses it.
 */
class MovingStopCallback implements GoogleMap.CancelableCallback {
  final CameraController owner;

  MovingStopCallback(CameraController owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.setMoving(false);
  }

  @Override public void onCancel() {
    owner.setMoving(false);
  }
}

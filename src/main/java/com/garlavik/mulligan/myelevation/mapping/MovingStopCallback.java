package com.garlavik.mulligan.myelevation.mapping;

import com.google.android.gms.maps.GoogleMap;

/**
 * Same effect as MovingResetCallback, then hands the event to the optional next callback.
 * moveToLocationWithZoom and the callback form of moveToLocation use it.
 */
class MovingStopCallback implements GoogleMap.CancelableCallback {
  final CameraController owner;
  GoogleMap.CancelableCallback next;

  MovingStopCallback(CameraController owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.setMoving(false);
    if (next != null) next.onFinish();
  }

  @Override public void onCancel() {
    owner.setMoving(false);
    if (next != null) next.onCancel();
  }
}

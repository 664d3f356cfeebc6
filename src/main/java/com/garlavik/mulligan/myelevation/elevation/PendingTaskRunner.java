/*
 * Deferred check that starts a new ElevationTask on the readout's last location once enough
 * distance has built up.
 */
package com.garlavik.mulligan.myelevation.elevation;

class PendingTaskRunner implements Runnable {
  final ElevationReadout owner;

  PendingTaskRunner(ElevationReadout owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Half the minimum distance is enough: with minDistance 10, an accumulated 5.0 starts a task.
    if (owner.lastLocation != null && owner.accumulatedDistance >= owner.minDistance / 2.0) {
      owner.new ElevationTask().execute(owner.lastLocation);
    }
  }
}

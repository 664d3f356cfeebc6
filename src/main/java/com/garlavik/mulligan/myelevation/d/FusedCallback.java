/*
 * Receives fused-provider results for a FusedLocationSource, drops implausible jumps, and forwards
 * the remaining fixes to the owner's map listener and then to its position listener. It reads and
 * writes the owner's package-private fields, so lastLocation, sensitivity and both listeners are
 * state shared with that source.
 */
package com.garlavik.mulligan.myelevation.d;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.garlavik.mulligan.myelevation.AlertContextWrapper;

class FusedCallback extends LocationCallback {

        final FusedLocationSource owner;

        FusedCallback(FusedLocationSource owner) {
            this.owner = owner;
        }

        @Override
        public void onLocationResult(LocationResult result){

            super.onLocationResult(result);

            if(owner.listener != null) {

                // Only the newest location in the batch is considered; earlier ones in the same
                // result are ignored.
                Location location = result.getLastLocation();

                if(owner.lastLocation!=null) {

                    double dist = owner.lastLocation.distanceTo(location);
                    // seconds between fixes
                    double time = (location.getTime() - owner.lastLocation.getTime()) / 1000.0;
                    // Metres per second: 100 m in 2 s gives 50, kept only if 100 exceeds
                    // sensitivity.
                    double speed = dist/time;

                    // A fix is dropped only when it is both fast (45 m/s or more) and no farther
                    // than sensitivity from the last kept fix; a dropped fix leaves lastLocation
                    // unchanged, so the next fix is compared with the last forwarded one.
                    if(speed < 45 || dist > owner.sensitivity) {
                        owner.lastLocation = location;
                    } else {
                        return;
                    }

                } else {
                    owner.lastLocation = location;
                }

                try {
                    // If the map listener throws, the position listener is skipped and the error
                    // goes to a debug alert instead of back to the provider.
                    owner.listener.onLocationChanged(location);
                    if (owner.positionListener != null) owner.positionListener.onLocation(location);
                } catch (Exception e) {
                    String message = "trapped onLocationChange" + e.getMessage();
                    new AlertContextWrapper(owner).showDebugAlertDialog(FusedCallback.class.getName(), message);

                }

            }
        }
}

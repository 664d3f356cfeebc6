/*
 * Switches a fused source from its initial zero-interval updates to throttled ones: it removes the
 * owner's callback, rewrites the shared request in place, and registers the same callback again.
 */
package com.garlavik.mulligan.myelevation.d;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runs once, 11 seconds after the source is activated, replacing the initial zero-interval request
 * with the preference values.
 */
class FusedRestartTask implements Runnable {

        final FusedLocationSource owner;

        FusedRestartTask(FusedLocationSource owner) {
            this.owner = owner;
        }

        @Override
        public void run() {

            // Without permission it returns before removing anything, so the zero-interval updates
            // keep running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && owner.checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }

            owner.client.removeLocationUpdates(owner.callback);

            owner.request.setSmallestDisplacement(owner.sensitivity);
            // With frequency 1000 the interval becomes 2000 ms and the fastest interval 1000 ms;
            // the smallest displacement is in metres.
            owner.request.setInterval(owner.frequency * 2);
            owner.request.setFastestInterval(owner.frequency);

            owner.client.requestLocationUpdates(owner.request, owner.callback, null);
        }
}

/*
 * Re-registers a GPS source with throttled updates: after the permission check it removes the
 * owner as listener and registers it again, using the owner's frequency and sensitivity as minimum
 * time and distance.
 */
package com.garlavik.mulligan.myelevation.d;

import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

class GpsRestartTask implements Runnable {

        final GpsLocationSource owner;

        GpsRestartTask(GpsLocationSource owner) {
            this.owner = owner;
        }

        @Override
        public void run() {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (owner.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && owner.checkSelfPermission( android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }

            owner.locationManager.removeUpdates(owner);

            // Frequency 1000 and sensitivity 5 ask for fixes at least about a second and 5 metres
            // apart; the int frequency widens to the long minimum time.
            owner.locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    owner.frequency,
                    owner.sensitivity,
                    owner
            );
        }

}

/*
 * Feeds a map with fixes taken straight from the GPS provider through LocationManager, acting as
 * its own LocationListener. activate requests updates as often as possible and, when GPS is
 * enabled and permitted, schedules GpsRestartTask to re-register 11 seconds later with the
 * preference frequency and sensitivity. Each fix passes the same speed-and-distance filter as the
 * fused path before reaching the map listener and then the position listener. deactivate cancels
 * the pending restart, removes updates and forgets the last fix.
 */
package com.garlavik.mulligan.myelevation.d;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.LocationSource;
import com.garlavik.mulligan.myelevation.AlertContextWrapper;

public class GpsLocationSource extends ContextWrapper implements LocationSource, LocationListener, ManagedLocationSource {

    /**
     * Frequency is in milliseconds and sensitivity in metres; GpsRestartTask reads them as minimum
     * time and minimum distance, and sensitivity is also the filter threshold.
     */
    int frequency;
    float sensitivity;
    /**
     * Cleared in deactivate, so the first fix after a completed deactivate is forwarded without
     * filtering.
     */
    private Location lastLocation;
    LocationManager locationManager;
    private OnLocationChangedListener listener;
    private LocationProviderFactory.PositionListener positionListener;
    private Handler handler;
    private Runnable restartTask;

    public GpsLocationSource(Context base, float sensitivity, int frequency) {
        super(base);

        this.sensitivity = sensitivity;
        this.frequency = frequency;

        locationManager = (LocationManager) base.getSystemService(LOCATION_SERVICE);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener)
    {
        // Stored even when GPS is off or permission is missing, in which case requestUpdates
        // registers nothing.
        listener = onLocationChangedListener;
        requestUpdates();
    }

    @Override
    public void deactivate()
    {
        // Without permission it returns before cancelling the restart or removing updates, and
        // lastLocation stays set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission( android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }

        // Cancelling first keeps a pending restart from registering updates again after they are
        // removed.
        if(handler!= null) {
            handler.removeCallbacks(restartTask);
        }
        locationManager.removeUpdates(this);
        lastLocation = null;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // With no listener the fix is neither forwarded nor recorded.
        if(listener != null)
        {

             // Worked case with sensitivity 10: 20 m in 0.2 s is 100 m/s, but 20 exceeds 10, so
             // the fix is kept; 5 m in 0.1 s is 50 m/s and 5 does not exceed 10, so it is dropped.
             // Two fixes with the same time give an infinite or NaN speed and pass only when the
             // distance exceeds sensitivity.
             if(lastLocation != null) {
                 double dist = lastLocation.distanceTo(location);
                 // seconds between fixes
                 double time = (location.getTime() - lastLocation.getTime()) / 1000.0;
                 // Metres per second: 100 m in 2 s gives 50, kept only if 100 exceeds sensitivity.
                 double speed = dist/time;

                 if(speed < 45 || dist > sensitivity) {
                     lastLocation = location;
                 } else {
                     return;
                 }

             } else {
                 lastLocation = location;
            }

            // An exception from the map listener skips the position listener and is shown as a
            // debug alert instead of reaching LocationManager.
            try {
                listener.onLocationChanged(location);
                if(positionListener!= null) {
                    positionListener.onLocation(location);
                }
            } catch (Exception e)
            {
                String message = "trapped onLocationChange" + e.getMessage();
                new AlertContextWrapper(this).showDebugAlertDialog(GpsLocationSource.class.getName(), message);
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Provider changes are ignored, so if GPS was off at activate, turning it on later starts
     * nothing until the next activate.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    private void requestUpdates() {
        // With GPS disabled nothing is requested and no restart is scheduled.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission( android.Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
            }

            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0,          // 0-second interval
                    0,         // 0-meter sensitivity
                    this);

            restartTask = new GpsRestartTask(this);
            // Handler() binds to the calling thread's looper, so activate must run on a looper
            // thread; each call replaces the stored handler and task.
            handler = new Handler();
            handler.postDelayed(restartTask, 11000);
        }
    }


    @Override
    public void setPositionListener(LocationProviderFactory.PositionListener listener) { positionListener = listener;  }
}

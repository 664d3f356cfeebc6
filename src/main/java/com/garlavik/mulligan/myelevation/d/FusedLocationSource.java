/*
 * Feeds a map with fixes from the fused location provider. activate stores the map listener and
 * registers FusedCallback with a high-accuracy, zero-interval request, then schedules
 * FusedRestartTask to re-register 11 seconds later with the preference sensitivity and frequency.
 * deactivate cancels that pending task and removes the callback. The package-private fields are
 * the state the callback and the restart task read and write.
 */
package com.garlavik.mulligan.myelevation.d;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.LocationSource;

public class  FusedLocationSource extends ContextWrapper implements LocationSource, ManagedLocationSource {

    /**
     * Milliseconds: the restart task uses it as the fastest interval and twice it as the normal
     * interval.
     */
    int frequency;
    float sensitivity;
    /**
     * Kept across deactivate, so after reactivation the first fix is still compared with the last
     * one forwarded before.
     */
    Location lastLocation;
    /**
     * The restart task rewrites this object in place, so once it has run, a later activate starts
     * with the preference values rather than zero intervals.
     */
    LocationRequest request;
    OnLocationChangedListener listener;
    LocationProviderFactory.PositionListener positionListener;
    FusedLocationProviderClient client;
    /**
     * The same instance must reach both the request and the remove calls for removal to match the
     * registration.
     */
    LocationCallback callback = new FusedCallback(this);
    private Handler handler;
    private Runnable restartTask;

    public FusedLocationSource(Context base, float sensitivity, int frequency) {
        super(base);

        this.sensitivity = sensitivity;
        this.frequency = frequency;

        request = LocationRequest.create();
        request.setSmallestDisplacement(0);
        request.setInterval(0);
        request.setFastestInterval(0);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        client = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener)
    {
        // The listener is kept even when permission is missing; in that case no updates start and
        // no restart is scheduled.
        listener = onLocationChangedListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }
        client.requestLocationUpdates(request, callback,null);
        // Scheduled at each activation, so the 11 seconds count from there and a deactivation's
        // cancel is undone. Handler() binds to the current thread's looper, so activate on a
        // looper thread.
        scheduleRestart();
    }

    @Override
    public void deactivate()
    {
        stopUpdates();
    }

    /**
     * The pending restart is cancelled first so it cannot register the callback again after
     * removal; the map listener and lastLocation are left as they are.
     */
    private void stopUpdates() {
        if(handler!= null) {
            handler.removeCallbacks(restartTask);
        }
        client.removeLocationUpdates(callback);
    }

    @Override
    public void setPositionListener(LocationProviderFactory.PositionListener listener) { positionListener = listener;  }

    /**
     * Each call replaces the stored handler and task, so stopUpdates can cancel only the most
     * recent one.
     */
    private void scheduleRestart() {
        restartTask = new FusedRestartTask(this);
        handler = new Handler();
        handler.postDelayed(restartTask, 11000);
    }

}

// Stand-in for the Google Maps SDK (play-services-maps, not served): keeps state in memory and draws nothing.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds panoramas in the points of <standin.data>/panoramas.json (default folder stubs/data, relative to the
 * working directory) and reports each position change to the change listener from the main Looper.
 */
public class StreetViewPanorama {
    /** Panorama points this close to the found one are its links. */
    private static final float LINK_RANGE_M = 100.0f;

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnStreetViewPanoramaChangeListener changeListener;
    private StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera(0.0f, 0.0f, 0.0f);
    private StreetViewPanoramaLocation location;

    public void setOnStreetViewPanoramaChangeListener(OnStreetViewPanoramaChangeListener listener) {
        changeListener = listener;
    }

    /**
     * The duration is ignored: the camera changes at once, so getPanoramaCamera returns the new
     * value right away, where the SDK animates over the duration.
     */
    public void animateTo(StreetViewPanoramaCamera camera, long duration) {
        this.camera = camera;
    }

    public StreetViewPanoramaCamera getPanoramaCamera() {
        return camera;
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    /** Moves to the nearest panorama within radius metres; links are null when there is none. */
    public void setPosition(LatLng position, int radius) {
        // When no point lies within the radius, this stub still stores and reports a location with
        // null links and pano id, where the SDK gives a null location.
        final StreetViewPanoramaLocation found = find(position, radius);
        location = found;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (changeListener != null) changeListener.onStreetViewPanoramaChange(found);
            }
        });
    }

    private static StreetViewPanoramaLocation find(LatLng position, int radius) {
        JSONArray points = loadPoints();
        JSONObject nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        float[] result = new float[2];
        for (int i = 0; i < points.length(); i++) {
            JSONObject p = points.optJSONObject(i);
            Location.distanceBetween(position.latitude, position.longitude, p.optDouble("lat"), p.optDouble("lng"), result);
            if (result[0] <= radius && result[0] < nearestDistance) {
                nearest = p;
                nearestDistance = result[0];
            }
        }
        if (nearest == null) {
            return new StreetViewPanoramaLocation(null, position, null);
        }
        LatLng panoPosition = new LatLng(nearest.optDouble("lat"), nearest.optDouble("lng"));
        List<StreetViewPanoramaLink> links = new ArrayList<>();
        for (int i = 0; i < points.length(); i++) {
            JSONObject p = points.optJSONObject(i);
            Location.distanceBetween(panoPosition.latitude, panoPosition.longitude, p.optDouble("lat"), p.optDouble("lng"), result);
            if (p != nearest && result[0] <= LINK_RANGE_M) {
                links.add(new StreetViewPanoramaLink(p.optString("pano_id"), result[1]));
            }
        }
        return new StreetViewPanoramaLocation(links.toArray(new StreetViewPanoramaLink[0]), panoPosition,
                nearest.optString("pano_id"));
    }

    private static JSONArray loadPoints() {
        // Rereads the file on every lookup instead of asking a server; a missing or malformed file
        // makes setPosition throw IllegalStateException.
        File file = new File(System.getProperty("standin.data", "stubs/data"), "panoramas.json");
        try {
            return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read panorama points from " + file.getAbsolutePath(), e);
        }
    }
}

/*
 * Shows the current elevation and coordinates in an on-screen readout and fetches elevation off
 * the UI thread from a list of sources. updateLocation receives location fixes and throttles
 * requests by elapsed time and accumulated distance. It starts an ElevationTask, whose
 * doInBackground calls fetchFromSources, and onPostExecute renders the result according to its
 * status. fetchFromSources tries sources in turn, skips any that failed within the past hour, and
 * records per-source outcomes in RequestStats through applyResult. State shared across these paths
 * includes the static prefs, lastLocation, currentResult and the fetching flag, while clicks on
 * the text views cycle the coordinate format or toggle units and save the choice to preferences.
 */
package com.garlavik.mulligan.myelevation.elevation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.utils.CoordinateFormatter;
import com.garlavik.mulligan.myelevation.utils.CoordinateUtils;
import com.garlavik.mulligan.myelevation.utils.ElevationFormatter;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.utils.UtmConverter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.coords.MGRSCoord;

public class ElevationReadout extends ContextWrapper {

    private ImageView icon;
    private TextView elevationText;
    private TextView coordText;
    private TextView unitsText;
    private RelativeLayout readoutLayout;
    /**
     * Sizes passed to setTextSize; iconSize is in dp and is converted by toPixels. applyTextSizes
     * overwrites all three from the size preference.
     */
    private int primaryTextSize = 22;
    private int coordTextSize = 14;
    private int iconSize = 25;
    /**
     * Set while a background fetch runs; a task that finds it set returns currentResult instead of
     * fetching.
     */
    private boolean fetching;
    /**
     * Last value given to setWhiteText, reapplied after each text change so the readout keeps its
     * chosen color scheme.
     */
    private boolean whiteText = false;
    /**
     * Static, so every instance shares it; loadPreferences assigns it, and updateCoordinates and
     * the click handlers read it.
     */
    static SharedPreferences prefs;
    private boolean imperial;
    /**
     * Time in ms of the last throttled request; -1 lets the first time check in updateLocation
     * pass at once.
     */
    private long lastRequestTime = -1;
    double minDistance = 3.5;
    /**
     * Starts equal to minDistance, so the first throttled check passes the distance test without
     * any movement.
     */
    double accumulatedDistance = minDistance;
    /**
     * Previous fix; null makes the next updateLocation request without throttling.
     * isQuotaAvailable and the coordinate click handler also read it.
     */
    Location lastLocation;
    RelativeLayout container;
    private Handler handler;
    /**
     * Posted 11000 ms after each throttled request; cancelTimeout removes it.
     */
    private Runnable timeoutTask;
    /**
     * Keyed by source name and created lazily by getElevationRecord, so it stays null until the
     * first fetch records a result.
     */
    private HashMap<String, RequestStats> requestStats;
    /**
     * Maps a source id to the time in ms of its failure; created lazily by getSourceFailureTimes.
     */
    private HashMap<Integer, Long> sourceFailureTimes;
    RegionPolygons limiter;
    /**
     * Result last rendered by onPostExecute; its status decides whether a units click toggles.
     */
    private ElevationResult lastResult;
    /**
     * Latest fetch result, written by the background task and read on the UI thread; toggleUnits
     * redraws it.
     */
    private ElevationResult currentResult;
    /**
     * Five decimal places, e.g. 12.3456789 formats as 12.34568.
     */
    private static DecimalFormat coordinateFormat = new DecimalFormat("#0.00000");
    /**
     * Coordinate format codes read from resources, in the order the coordinate click cycles
     * through them.
     */
    private final String[] coordinateFormats;

    /**
     * Expects the container's first child to be the readout layout holding the icon and the three
     * text views. Long clicks on the texts are consumed. A click on the elevation or units toggles
     * units, and a click on the coordinates cycles their format.
     */
    public ElevationReadout(Context context, RelativeLayout container) {
        super(context);
        this.container = container;
        readoutLayout = (RelativeLayout) container.getChildAt(0);
        icon = readoutLayout.findViewById(R.id.activityTraffic);
        elevationText = readoutLayout.findViewById(R.id.txtEle);
        elevationText.setOnLongClickListener(new ConsumeLongClickListener());
        elevationText.setOnClickListener(new UnitsClickListener());
        coordText = readoutLayout.findViewById(R.id.txtLatLon);
        coordText.setOnClickListener(new CoordinateClickListener());
        coordText.setOnLongClickListener(new ConsumeLongClickListener());
        unitsText = readoutLayout.findViewById(R.id.txtUnits);
        unitsText.setOnClickListener(new UnitsClickListener());
        unitsText.setOnLongClickListener(new ConsumeLongClickListener());
        // Must be loaded before any click can cycle formats, since nextCoordinateFormat walks this
        // array.
        coordinateFormats = getResources().getStringArray(R.array.coordinateValues);
        loadPreferences();
    }

    /**
     * Acts only when the cycle preference is on: it saves the next coordinate format and redraws
     * lastLocation, which the click listener has checked is not null.
     */
    private void cycleCoordinates() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean cyclePreference = sp.getBoolean("cycleReadoutValuesPreference", Boolean.valueOf(getString(R.string.cycleReadoutValuesPreferenceDefaultValue)));
        if (cyclePreference) {
            // Code "1" is the decimal-degree case in formatCoordinates.
            String coordFormat = prefs.getString("coordinatePreference", "1");
            coordFormat = nextCoordinateFormat(coordFormat);
            Editor edit = prefs.edit();
            edit.putString("coordinatePreference", coordFormat);
            edit.apply();
            updateCoordinates(lastLocation);
        }
    }

    private void updateCoordinates(Location location) {
        coordText.setText(formatCoordinates(prefs.getString("coordinatePreference", "1"), location));
        setWhiteText(whiteText);
    }

    private HashMap<Integer, Long> getSourceFailureTimes() {
        if (sourceFailureTimes == null)
            sourceFailureTimes = new HashMap<>();
        return sourceFailureTimes;
    }

    /**
     * Returns the entry after the one equal to coordFormat. "9" wraps to "1", and a code not found
     * gives "1". For example, if the array holds "1" through "9" in order, "3" gives "4".
     */
    private String nextCoordinateFormat(String coordFormat) {
        if (coordFormat.equals("9"))
            return "1";

        String newFormat = "1";
        for(int i = 0; i < coordinateFormats.length; i++) {
            if (coordFormat.equals(coordinateFormats[i]))
                newFormat = coordinateFormats[i+1];
        }
        return newFormat;
    }

    /**
     * Reads the size and units preferences and cancels any pending timeout. It resets the throttle
     * so that the next throttled update passes both the time and distance checks. The limiter is
     * built once and kept across reloads.
     */
    private void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
        applyTextSizes(prefs.getString("elevationSizePreference", this.getString(R.string.elevationSizeDefaultValue)));
        // The units flag is stored as the string "true" or "false"; any other value parses as
        // false.
        imperial = Boolean.parseBoolean(prefs.getString("unitsPref", this.getString(R.string.unitsPreferenceDefaultValue)));
        coordText.setTextSize(coordTextSize);
        cancelTimeout();
        lastRequestTime = -1;
        accumulatedDistance = minDistance;
        if (limiter == null)
            limiter = new RegionPolygons(this.getBaseContext());
    }

    /**
     * Returning true marks the long click as handled.
     */
    private static class ConsumeLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * Does nothing before the first throttled request has created the handler and task.
     */
    private void cancelTimeout() {
        if (handler != null && timeoutTask != null)
            handler.removeCallbacks(timeoutTask);
    }

    /**
     * Returns false for null and for messages about host lookup (both phrases must appear), failed
     * connect, timeout, connection reset or refusal, or the bulk web service URL. Any other
     * message counts as recoverable. applyResult records a failure in RequestStats only for
     * recoverable messages.
     */
    private boolean isRecoverableError(String exceptionMessage) {
       if (exceptionMessage == null)
           return false;

       return !(exceptionMessage.contains("Unable to resolve host ") && exceptionMessage.contains("No address associated with hostname") ||
                exceptionMessage.contains("failed to connect to") ||
                exceptionMessage.contains("timeout") ||
                exceptionMessage.contains("ECONNRESET") ||
                exceptionMessage.contains(" ECONNREFUSED") ||
                exceptionMessage.contains("http://www.gpsvisualizer.com/elevation_data/elev_multiple.cgi"));

    }

    /**
     * doInBackground runs fetchFromSources off the UI thread. While fetching is set, a second task
     * returns currentResult instead of starting another fetch.
     */
    class ElevationTask extends AsyncTask<Object, Void, ElevationResult> {

        /**
         * params[0] must be a Location. Any exception clears fetching and yields currentResult
         * with elevation -1 and status 3, creating that result first if there is none yet.
         */
        @Override
        protected ElevationResult doInBackground(Object... params) {
            ElevationResult result = null;
            try {
                // Another task is fetching, so this one hands back the latest result instead of
                // starting a second fetch.
                if (fetching)
                    return currentResult;
                fetching = true;
                Location location = (Location) params[0];
                result = fetchFromSources(location);
                fetching = false;
                return result;
            } catch (Exception e) {
                fetching = false;
                if (currentResult == null)
                    currentResult = new ElevationResult("Undetermined");
                currentResult.setElevation(-1);
                currentResult.setException(e);
                currentResult.setStatus(3);
                return currentResult;
            }
        }

        /**
         * Runs on the UI thread before the fetch: shows the icon and starts it spinning.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            icon.setVisibility(View.VISIBLE);
            animateRotation(icon, true);
        }

        /**
         * Runs on the UI thread. It stops the spinner, resets the text to bold large, then
         * branches on status. Statuses 2 and 3 show a small error message and clear lastLocation;
         * 1 and 4 show fixed messages; any other status shows the value through showResult and
         * resizes the icon. Every branch reapplies the color scheme.
         */
        @Override
        protected void onPostExecute(ElevationResult result) {
            super.onPostExecute(result);
            unitsText.setText("");
            animateRotation(icon, false);
            icon.setVisibility(View.INVISIBLE);
            TextViewCompat.setTextAppearance(elevationText, android.R.style.TextAppearance_Large);
            elevationText.setTypeface(null, Typeface.BOLD);
            unitsText.setTypeface(null, Typeface.BOLD);
            lastResult = result;

            if (result.getStatus() == 2 || result.getStatus() == 3) {
                TextViewCompat.setTextAppearance(elevationText, android.R.style.TextAppearance_Small);
                elevationText.setTypeface(null, Typeface.NORMAL);
                String message;
                if (result.getStatus() == 3) {
                    message = getBaseContext().getString(R.string.elevation_error);
                } else {
                    message = getBaseContext().getString(R.string.elevation) +
                            "Poor Data Connection or Elevation Web Service Problem.\n" +
                            "See Preferences To Try Other Service";
                }
                elevationText.setText(message);
                // With lastLocation null, the next updateLocation skips the throttle and retries
                // at once.
                lastLocation = null;
                setWhiteText(whiteText);
            } else if (result.getStatus() == 1) {
                elevationText.setText(getBaseContext().getString(R.string.srtm_void_area));
                setWhiteText(whiteText);
            } else if (result.getStatus() == 4) {
                elevationText.setText(getBaseContext().getString(R.string.unable_to_get_elevation));
                setWhiteText(whiteText);
            } else {
                showResult(result);
                // iconSize is in dp, e.g. 25 dp at density 2.0 becomes 50 px.
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                params.width = toPixels(iconSize);
                params.height = toPixels(iconSize);
                icon.setLayoutParams(params);
                setWhiteText(whiteText);
            }
        }


        /**
         * Rounds to the nearest pixel, e.g. 35 dp at density 1.5 is 52.5, which rounds to 53.
         */
        private int toPixels(int i) {
            // Get the screen's density scale
            final float scale = getBaseContext().getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            return Math.round(i * scale);
        }
    }

    /**
     * Tries the sources from selectSources in order until applyResult reports status 0. Every
     * attempt overwrites currentResult, so if no source succeeds, the last attempt's result is
     * returned. If every source is skipped, currentResult keeps its earlier value. A source that
     * doesn't succeed, including one that returns status 1, gets the current time stamped. It is
     * skipped for an hour; after that its stamp is removed and it is tried again.
     */
    private ElevationResult fetchFromSources(Location location) {
        for(Integer source : ElevationSourceFactory.selectSources(lastLocation, location, limiter)) {
            if (getSourceFailureTimes().containsKey(source)) {
                // Skip a source that failed within the last hour
                if (getSourceFailureTimes().get(source) >= System.currentTimeMillis() - (60 * 60 * 1000))
                    continue;
                getSourceFailureTimes().remove(source);
            }
            try {
                currentResult = ElevationSourceFactory.createSource(location, source).fetch();
            } catch (RuntimeException e) {
                // A reply the source cannot read fails that source only, like any status 3.
                currentResult = new ElevationResult("Source " + source);
                currentResult.setException(e);
                currentResult.setStatus(3);
            }
            // Stats are keyed by the name the result reports, which may differ from the name the
            // result was created with.
            RequestStats record = getElevationRecord(currentResult.getSourceName());
            if (applyResult(currentResult, record))
                break;
            if (!getSourceFailureTimes().containsKey(source)) {
                getSourceFailureTimes().put(source, System.currentTimeMillis());
            }
        }
        return currentResult;
    }

    /**
     * Null lets the readout follow GPS again: the next updateLocation requests at once.
     */
    public void setMarker(IMarkerData marker) {
        if (marker == null)
            lastLocation = null;
    }

    /**
     * Sets the point from which updateLocation measures the next distance.
     */
    public void setLocation(Location location) {
        lastLocation = location;
    }

    /**
     * Called for each fix. With no network it shows a message and fetches nothing. With
     * lastLocation null it requests at once, without touching lastRequestTime or the timer.
     * Otherwise it adds the distance moved and requests only when more than 9000 ms have passed
     * since the last throttled request and at least minDistance metres have accumulated. Example
     * from the reset state: a 1 m move gives 3.5 + 1 = 4.5, which is at least 3.5, so it fires and
     * the sum restarts at 0. Later fixes 2 m apart sum to 4 on the second, which fires if 9 s have
     * passed.
     */
    public void updateLocation(Location location, boolean locationChanged) {
        if (locationChanged)
            lastLocation = null;

        if (!LocationUtils.isNetworkAvailable(this)) {
            elevationText.setText(getBaseContext().getString(R.string.no_network_connection));
            unitsText.setText(null);
            TextViewCompat.setTextAppearance(elevationText, android.R.style.TextAppearance_Medium);
        } else {
            if (lastLocation == null)
                new ElevationTask().execute(new Object[] {location});
            else {
                float distance = lastLocation.distanceTo(location);
                // Distance keeps accumulating even while the time check blocks a request.
                accumulatedDistance+= distance;
                if (System.currentTimeMillis() - lastRequestTime > 9000 && accumulatedDistance >= minDistance) {
                    cancelTimeout();
                    new ElevationTask().execute(new Object[] {location});
                    lastRequestTime = System.currentTimeMillis();
                    accumulatedDistance = 0;
                    // Each throttled request replaces the handler and schedules PendingTaskRunner
                    // 11000 ms later; the previous one was cancelled above.
                    handler = new Handler();
                    timeoutTask = new PendingTaskRunner(this);
                    handler.postDelayed(timeoutTask, 11000);
                }
            }
            // Stored whether or not a request was made, so each distance is measured from the
            // previous fix and not from the last request point.
            lastLocation = location;
        }
        // The coordinates redraw on every call, with or without a network.
        updateCoordinates(location);
    }

    /**
     * In asynchronous mode it blocks the caller for up to 4800 ms waiting for the task. Otherwise
     * fetchFromSources runs on the calling thread. Only the message and elevation are set on the
     * returned result. Statuses 1 and 4 give "Not Available"; status 0 gives the formatted value.
     */
    public ElevationResult getElevation(Location location, Boolean asynchronous) {
        ElevationResult result = new ElevationResult("Other");
        if (!LocationUtils.isNetworkAvailable(this)) {
            result.setMessage(this.getString(R.string.no_network_connection));
        } else {
            double metersElevation = 0.0;
            try {
                // get blocks until doInBackground returns; if a fetch is already running, the task
                // returns currentResult at once.
                if(asynchronous)
                    currentResult = new ElevationTask().execute(new Object[] {location}).get(4800, TimeUnit.MILLISECONDS);
                else
                    currentResult = fetchFromSources(location);
                metersElevation = currentResult.getElevation();
                if (currentResult.getStatus() == 3) {
                    result.setMessage("Error Getting Elevation");
                    return result;
                } else if (currentResult.getStatus() == 2) {
                    result.setMessage("Poor Data Connection\nor Elevation Web Service Problem.\nSee Preferences To Try Other Service");
                    return result;
                } else if (currentResult.getStatus() == 1 || currentResult.getStatus() == 4) {
                    result.setMessage("Not Available");
                    return result;
                }
            } catch (InterruptedException | ExecutionException e) {
                result.setMessage("Error Getting Elevation");
                return result;
            } catch (TimeoutException e) {
                result.setMessage("Timeout Getting Elevation");
                return result;
            }
            // Reached only for status 0 or a status not handled above.
            result.setMessage(formatElevation(metersElevation, imperial));
            result.setElevation(currentResult.getElevation());
        }
        return result;
    }

    /**
     * Takes the asynchronous path, so the caller may wait up to 4800 ms.
     */
    public String getElevationText(Location location) {
        return getElevation(location, true).getMessage();
    }

    /**
     * Strips ".0" from the converted value, e.g. 1234.0 becomes "1234" before the unit suffix is
     * appended.
     */
    private static String formatElevation(double meters, boolean imperial) {
        return String.valueOf(ElevationFormatter.toFeet(meters, imperial)).replace(".0", "") + ElevationFormatter.unitSuffix(imperial);
    }

    /**
     * Returns true only for status 0. Status 1 is recorded as a successful request but returns
     * false, so fetchFromSources moves on to the next source. Any other status is recorded as a
     * failure only when isRecoverableError accepts its message. That message is the exception's
     * message if there is an exception, otherwise a text naming the status. A null result records
     * nothing and returns false.
     */
    private boolean applyResult(ElevationResult result, RequestStats record) {
        boolean attemptSuccessful = false;
        if (result != null) {
            if (result.getStatus() == 0 || result.getStatus() == 1) {
                attemptSuccessful = true;
                record.recordResult(true);
                if (1 == result.getStatus()) {
                    attemptSuccessful = false;
                }
            } else {
                String message = "Unknown Error In ElevationResult result code " + result.getStatus();
                Throwable resultException = result.getException();
                if (resultException != null)
                    message = resultException.getMessage();
                if (isRecoverableError(message)) {
                    record.recordResult(false);
                    record.recordFailureReason(message);
                }
            }
        }
        return attemptSuccessful;
    }

    /**
     * Creates the map lazily and makes one RequestStats per distinct source name, which later
     * calls reuse.
     */
    public RequestStats getElevationRecord(String sourcename) {
        if (requestStats == null)
            requestStats = new HashMap<>();

        if (requestStats.containsKey(sourcename))
            return requestStats.get(sourcename);
        else {
            RequestStats newRecord = RequestStats.create(sourcename);
            requestStats.put(sourcename, newRecord);
            return newRecord;
        }
    }

    /**
     * Returns the live map, or null before any fetch has recorded a result.
     */
    public HashMap<String, RequestStats> getRequestStats() { return requestStats; }

    /**
     * Returns false only when there is a last location and the limiter reports it outside the
     * Americas; without a location or limiter it returns true.
     */
    public boolean isQuotaAvailable() {
        if (lastLocation != null && this.limiter != null)
            return limiter.inAmericas(LocationUtils.toPoint(lastLocation));
        return true;
    }

    /**
     * Spins around the view's center once per 1500 ms, without end, at constant speed. On stop,
     * clearAnimation removes whatever animation the view is running.
     */
    public void animateRotation(View icon, boolean animate) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1500);
        if (animate) {
            icon.startAnimation(rotateAnimation);
        } else {
            rotateAnimation.cancel();
            icon.clearAnimation();
        }
    }

    /**
     * Ignored while lastLocation is null, because the redraw formats lastLocation.
     */
    private class CoordinateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (lastLocation != null)
                cycleCoordinates();
        }
    }

    /**
     * Toggles only while the last rendered result had status 0, the only case in which
     * onPostExecute shows a numeric value.
     */
    private class UnitsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (lastResult != null && lastResult.getStatus() == 0) {
                toggleUnits();
            }
        }
    }

    /**
     * White mode gives white text and a light gray icon tint; otherwise the text and tint come
     * from color resources.
     */
    public void setWhiteText(boolean white) {
        this.whiteText = white;
        if (white) {
            elevationText.setTextColor(Color.WHITE);
            coordText.setTextColor(Color.WHITE);
            unitsText.setTextColor(Color.WHITE);
            icon.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        } else {
            elevationText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primaryColorDark));
            coordText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primaryColorDark));
            unitsText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primaryColorDark));
            icon.setColorFilter(ContextCompat.getColor(getBaseContext(), R.color.semi_transp_blue), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * e.g. latitude 47.1 and longitude -122.25 give "47.10000, -122.25000".
     */
    public static String formatLatLon(Location location) {
        return formatCoordinate(location.getLatitude()) + ", " + formatCoordinate(location.getLongitude());
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it can't parse.
     */
    public void setReadoutColor(String colorHex) {
        this.readoutLayout.setBackgroundColor(Color.parseColor(colorHex));
    }

    /**
     * Showing slides the readout down and makes the container visible at once. Hiding slides it
     * up, and HideOnAnimationEnd is called when that slide ends.
     */
    public void animateReadout(boolean show) {
        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(1750);

        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(2000);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this.getBaseContext(),
                R.anim.slide_up);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(this.getBaseContext(),
                R.anim.slide_down);
        slideUpAnimation.setAnimationListener(new HideOnAnimationEnd(this));
        if (show) {
            readoutLayout.startAnimation(slideDownAnimation);
            container.setVisibility(View.VISIBLE);
        } else
            readoutLayout.startAnimation(slideUpAnimation);
    }

    /**
     * Acts only when the cycle preference is on. It rereads the stored units before flipping them
     * so the toggle starts from the saved value, saves the flipped value and redraws
     * currentResult.
     */
    private void toggleUnits() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean cyclePreference = sp.getBoolean("cycleReadoutValuesPreference", Boolean.valueOf(getString(R.string.cycleReadoutValuesPreferenceDefaultValue)));
        if (cyclePreference) {
            imperial = Boolean.parseBoolean(prefs.getString("unitsPref", this.getString(R.string.unitsPreferenceDefaultValue)));
            imperial = !imperial;
            Editor edit = prefs.edit();
            edit.putString("unitsPref", String.valueOf(imperial));
            edit.apply();
            showResult(currentResult);
        }
    }

    private String getUnitSuffix() {
        return ElevationFormatter.unitSuffix(imperial);
    }

    /**
     * Also resets the request throttle and cancels the pending timeout, since loadPreferences does
     * both.
     */
    public void reloadPreferences() {
        loadPreferences();
    }

    /**
     * Maps size codes "1" to "4" to elevation text, icon and coordinate sizes; any other value
     * uses the set for "1".
     */
    private void applyTextSizes(String size) {
        switch (size) {
            case "1":
                iconSize = 25;
                primaryTextSize = 22;
                coordTextSize = 14;
                break;
            case "2":
                primaryTextSize = 35;
                iconSize = 30;
                coordTextSize = 16;
                break;
            case "3":
                primaryTextSize = 49;
                iconSize = 35;
                coordTextSize = 18;
                break;
            case "4":
                primaryTextSize = 62;
                iconSize = 40;
                coordTextSize = 20;
                break;
            default:
                primaryTextSize = 22;
                iconSize = 25;
                coordTextSize = 14;
                break;
        }
    }

        /**
         * Above size 22 the number stands alone and the units text is 6 plus half the elevation
         * size, e.g. 35 gives 6 + 17 = 23 with integer division. At 22 or below, the elevation
         * label is prefixed and the units stay at 22.
         */
        private void showResult(ElevationResult result) {
        StringBuilder txt = buildResultText(result,imperial);
        String units = getUnitSuffix();
        unitsText.setText(units);
        elevationText.setTextSize(primaryTextSize);
        if (primaryTextSize > 22) {
            elevationText.setText(txt.toString());
            unitsText.setTextSize(6 + primaryTextSize / 2);
        } else {
            String label = getString(R.string.elevation);
            String fullString = label + txt.toString();
            elevationText.setText(fullString);
            unitsText.setTextSize(22);
        }

    }

    /**
     * Uses the same ".0" stripping as formatElevation but adds no unit suffix.
     */
    private static StringBuilder buildResultText(ElevationResult result, boolean imperial) {
        StringBuilder txt = new StringBuilder();
        String eleS = String.valueOf(ElevationFormatter.toFeet(result.getElevation(), imperial)).replace(".0", "");
        txt.append(eleS);
        return txt;
    }


    /**
     * imperial is passed straight through as ElevationFormatter's imperial flag.
     */
    public static String formatWithUnit(double elevationMeters, boolean imperial) {
        ElevationResult result = new ElevationResult("");
        result.setElevation(elevationMeters);
        return buildResultText(result, imperial).toString() + ElevationFormatter.unitSuffix(imperial);
    }

    /**
     * Replacing commas keeps a dot as the decimal mark where the default locale formats with a
     * comma, e.g. "12,34568" becomes "12.34568".
     */
    public static String formatCoordinate(double coord) {
        return coordinateFormat.format(coord).replaceAll(",", ".");
    }

    /**
     * Builds the text for format codes "1" to "9" and returns an empty string for any other code.
     * Parts are joined with ";". The last step turns every "," into "." and then every ";" into
     * ",". For example, code "1" with 47.1 and -122.25 gives "47.10000; -122.25000", which becomes
     * "47.10000, -122.25000".
     */
    public static String formatCoordinates(String format, Location location) {
        String coord = "";
        switch (format) {
            case "1":
                coord = formatCoordinate(location.getLatitude())
                        + "; " + formatCoordinate(location.getLongitude());
                break;
            case "2":
                coord = CoordinateFormatter.formatDegreesMinutesSeconds(location.getLatitude(), false)
                        + "; " + CoordinateFormatter.formatDegreesMinutesSeconds(location.getLongitude(), false);
                break;
            case "3":
                coord = CoordinateFormatter.formatDegreesMinutes(location.getLatitude(), false)
                        + "; " + CoordinateFormatter.formatDegreesMinutes(location.getLongitude(), false);
                break;
            case "4":
                UtmConverter u = new UtmConverter();
                coord = "UTM: " + u.convert(location);
                break;
            case "5":
                coord = "MGRS: " + MGRSCoord.fromLatLon(Angle.fromDegreesLatitude(location.getLatitude()),
                        Angle.fromDegreesLongitude(location.getLongitude())).toString();
                break;
            case "6":
                // Shows magnitudes with a degree sign and hemisphere letter, e.g. latitude -33.5
                // becomes "33.50000°S".
                coord = formatCoordinate(Math.abs(location.getLatitude())) + '\u00B0'
                        + (location.getLatitude() < 0 ? 'S' : 'N') + ";   "
                        + formatCoordinate(Math.abs(location.getLongitude())) + '\u00B0'
                        + (location.getLongitude() < 0 ? 'W' : 'E');
                break;
            case "7":
                coord = CoordinateFormatter.formatDegreesMinutesSeconds(location.getLatitude(), true) + (location.getLatitude() < 0 ? 'S' : 'N') + ";   "
                        + CoordinateFormatter.formatDegreesMinutesSeconds(location.getLongitude(), true) + (location.getLongitude() < 0 ? 'W' : 'E');
                break;
            case "8":
                coord = CoordinateFormatter.formatDegreesMinutes(location.getLatitude(), true) + (location.getLatitude() < 0 ? 'S' : 'N') + ";   "
                        + CoordinateFormatter.formatDegreesMinutes(location.getLongitude(), true) + (location.getLongitude() < 0 ? 'W' : 'E');
                break;

            case "9":
                CoordinateUtils util = new CoordinateUtils(location.getLatitude(), location.getLongitude());
                coord = "OLC: " + util.encode();
            default:
                break;
        }
        return coord.replaceAll(",", ".").replaceAll(";", ",");
    }
}

/*
 * Runs the main map screen: onCreate wires views, switches and listeners and asks for the map
 * asynchronously, and onMapReady builds the camera controller, marker callbacks and night style.
 * It then starts tracking if the service toggle is checked. Tracking builds a fresh location
 * source each start and feeds each fix to onLocation, which updates the readout, the camera and
 * street view. Searches, long presses, bookmarks and search results all end in goToLocation or
 * loadMarker, which drop markers through MapMarkerManager tasks. A main-looper Handler carries the
 * GPS and search timeouts and deferred UI actions. map and camera stay null until onMapReady, so
 * code that uses them depends on that order.
 */
package com.garlavik.mulligan.myelevation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkListActivity;
import com.garlavik.mulligan.myelevation.bookmarks.NewBookmarkActivity;
import com.garlavik.mulligan.myelevation.customwidgets.FabToggleButton;
import com.garlavik.mulligan.myelevation.d.LocationProviderFactory;
import com.garlavik.mulligan.myelevation.d.LocationSettingsChecker;
import com.garlavik.mulligan.myelevation.d.ManagedLocationSource;
import com.garlavik.mulligan.myelevation.elevation.ElevationReadout;
import com.garlavik.mulligan.myelevation.geocode.ForwardGeocoder;
import com.garlavik.mulligan.myelevation.geocode.ReverseGeocodeTask;
import com.garlavik.mulligan.myelevation.gps.LocationSettingsGuidance;
import com.garlavik.mulligan.myelevation.mapping.CameraController;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;
import com.garlavik.mulligan.myelevation.mapping.MapMarkerManager;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.realview.StreetViewController;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.utils.MessageUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * The main screen: the map following the user's position with the elevation readout, markers,
 * search, sharing and the drawer switches.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, OnMapReadyCallback,
        GoogleMap.OnMapLongClickListener, LocationProviderFactory.PositionListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    MapMarkerManager markerManager;
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;
    /**
     * Reset to false on each tracking start; the first fix after that hides the waiting message.
     */
    boolean locationReceived;
    FabToggleButton serviceToggle;
    boolean streetViewEnabled;
    boolean moreInfoEnabled;
    /**
     * The latest search task; showSearchResults drops results once it is cancelled.
     */
    AsyncTask<?, ?, ?> textSearchTask;
    /**
     * Kept for the "No results found" message.
     */
    String searchQuery;
    SearchView searchView;
    /**
     * Set by the first back press; a second press while it is true exits.
     */
    boolean backPressedOnce;
    CompoundButton headingUpSwitch, threeDSwitch, nightModeSwitch;
    /**
     * Replaced on each goToLocation with a callback for the target location.
     */
    GoogleMap.CancelableCallback mapCallback;
    private GoogleMap map;
    private CameraController camera;
    private ElevationReadout readout;
    private StreetViewController streetViewController;
    private ManagedLocationSource source;
    /**
     * Bound to the main looper, so posted runnables and timeouts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending GPS timeout, kept so stopLocationTracking can remove it.
     */
    private Runnable gpsTimeout;
    /**
     * One shared instance, so removeCallbacks in showSearchResults cancels the timeout posted by
     * onQueryTextSubmit.
     */
    private final Runnable searchTimeout = new CancelSearchRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> handler.post(new OpenDrawerRunnable(this)));
        markerManager = new MapMarkerManager(this);
        markerManager.setLayout((LinearLayout) findViewById(R.id.loadingLayout));
        // Markers saved in onSaveInstanceState are restored before the map exists and drawn in
        // onMapReady.
        if (savedInstanceState != null) markerManager.setMarkers(savedInstanceState.getParcelableArrayList("markers"));
        readout = new ElevationReadout(this, (RelativeLayout) findViewById(R.id.readoutContainer));
        serviceToggle = findViewById(R.id.serviceToggle);
        serviceToggle.setOnCheckChangedListener(new FabToggleHandler(this));
        headingUpSwitch = findViewById(R.id.headingUpSwitch);
        threeDSwitch = findViewById(R.id.threeDSwitch);
        nightModeSwitch = findViewById(R.id.nightModeSwitch);
        // The switch is set from the stored mode before its listener is attached on the next line,
        // so this does not reach applyNightMode while camera is still null.
        nightModeSwitch.setChecked(LocationUtils.isNightMode(this));
        for (CompoundButton b : new CompoundButton[]{headingUpSwitch, threeDSwitch, nightModeSwitch}) b.setOnCheckedChangeListener(this);
        // streetViewButton is the one id here without a row branch in onClick, so it reaches the
        // final street view branches.
        for (int id : new int[]{R.id.rowHeadingUp, R.id.rowThreeD, R.id.rowNightMode, R.id.drawerSettings, R.id.drawerBookmarks, R.id.streetViewButton})
            findViewById(id).setOnClickListener(this);
        findViewById(R.id.clearMapButton).setOnLongClickListener(new MapLongClickListener(this));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // createSnackbar may return null, in which case nothing is shown.
        Snackbar snackbar = new WhatsNewSnackbar(this).createSnackbar(false);
        if (snackbar != null) snackbar.show();
        RatingController.onAppLaunched(this);
        RatingController.showRateUsIfNeeded(this, (RelativeLayout) findViewById(R.id.rateUsLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults come from string resources through Boolean.valueOf, so any value other than
        // "true" (any case) reads as false.
        streetViewEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("streetViewPreference", Boolean.valueOf(getString(R.string.streetViewPreferenceDefaultValue)));
        moreInfoEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("moreInfoPreference", Boolean.valueOf(getString(R.string.moreInfoPreferenceDefaultValue)));
        readout.reloadPreferences();
        // The controller reads streetViewPreference once, so it is rebuilt after settings changes.
        if (streetViewController == null) streetViewController = new StreetViewController(this, (FloatingActionButton) findViewById(R.id.streetViewButton), null);
        AnalyticsHelper.trackScreen(this, "MainActivity");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("markers", markerManager.getMarkers());
    }

    @Override
    protected void onDestroy() {
        // Removes the pending GPS timeout and deactivates the source before the activity goes.
        stopLocationTracking();
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // camera exists only from here on; applyNightMode and onLocation use it.
        camera = new CameraController(this, map);
        markerManager.setMap(map);
        markerManager.drawMarkers(map);
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMapLongClickListener(this);
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
        map.setOnInfoWindowLongClickListener(new InfoWindowLongClickListener(this));
        map.setOnPoiClickListener(new PoiClickListener(this));
        // Night style is first applied here because it needs camera and map.
        applyNightMode(nightModeSwitch.isChecked());
        // Starts tracking only if the toggle is already checked.
        restartTracking();
    }

    /**
     * Restarts tracking so that a new provider, frequency, sensitivity or following setting takes
     * effect.
     */
    private void restartTracking() {
        // Stopping first deactivates the old source and removes its timeout before a new source is
        // built.
        if (serviceToggle.isChecked()) {
            stopLocationTracking();
            startLocationTracking(false);
        }
    }

    /**
     * Builds the source named by gpsUpdateProviderPreference and lets the map follow it. restart
     * is true after a provider change; the source is rebuilt either way.
     */
    public void startLocationTracking(boolean restart) {
        // With GPS off the toggle is unchecked and no source is created.
        if (!LocationUtils.isGpsEnabled(this)) {
            serviceToggle.setCheckedInternal(false, true);
            return;
        }
        // Before onMapReady nothing starts; onMapReady calls restartTracking later.
        if (map == null) return;
        LocationSettingsChecker checker = new LocationSettingsChecker(this);
        // Without permission the dialog asks for it and tracking is not started.
        if (!checker.hasLocationPermission()) {
            showLocationDialog("Location Permission", "This application needs your location to show your elevation and follow you on the map.",
                    "OK", new LocationPermissionListener(this), "Exit");
            return;
        }
        // "Fused" is used when no provider has been chosen.
        String name = PreferenceManager.getDefaultSharedPreferences(this).getString("gpsUpdateProviderPreference", "Fused");
        source = new LocationProviderFactory(this).createProvider(name);
        LocationSettingsChecker.Status status = checker.checkStatus(source);
        // A WARNING stops here and deactivates the new source; INFORMATION only shows a message
        // and goes on; null means nothing to report.
        if (status != null && status.getLevel() == LocationSettingsChecker.Level.WARNING) {
            source.deactivate();
            showLocationDialog("Location Settings", status.getMessage(), "Settings", new LocationSettingsListener(this), "Cancel");
            return;
        } else if (status != null && status.getLevel() == LocationSettingsChecker.Level.INFORMATION) {
            MessageUtils.showMessage(this, status.getMessage());
        }
        source.setPositionListener(this);
        // The map now takes its my-location fixes from this source.
        map.setLocationSource(source);
        map.setMyLocationEnabled(true);
        locationReceived = false;
        showGpsMessage("Waiting for location...");
        // Longer than the sources' 11 s restart.
        handler.postDelayed(gpsTimeout = new GpsTimeoutRunnable(this, name), 30000);
    }

    public void stopLocationTracking() {
        handler.removeCallbacks(gpsTimeout);
        if (source != null) source.deactivate();
        if (map != null) map.setMyLocationEnabled(false);
        source = null;
        showGpsMessage(null);
    }

    private void showLocationDialog(String title, String message, String positive, DialogInterface.OnClickListener listener, String negative) {
        // Builder and dialog are kept in fields; onDestroy dismisses the dialog.
        dialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialogBuilder.setTitle(title).setMessage(message).setPositiveButton(positive, listener)
                .setNegativeButton(negative, new CancelDialogListener(this));
        // Without the permission the app cannot follow the user: cancelling it closes the app.
        if (listener instanceof LocationPermissionListener) dialogBuilder.setOnCancelListener(new FinishOnCancelListener(this));
        dialog = dialogBuilder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 7 is handled here.
        if (requestCode != 7) return;
        // If permission is still missing but a rationale may be shown, startLocationTracking finds
        // no permission and shows the dialog again. Otherwise the guidance screen opens under code
        // 7, and onActivityResult restarts tracking only if permission was granted there.
        if (new LocationSettingsChecker(this).hasLocationPermission()) startLocationTracking(false);
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
            startLocationTracking(false);
        else startActivityForResult(new Intent(this, LocationSettingsGuidance.class), 7);
    }

    @Override
    public void onLocation(Location location) {
        // The readout updates for every fix, even while the camera is moving.
        readout.updateLocation(location, false);
        if (!locationReceived) showGpsMessage(null);
        locationReceived = true;
        // Fixes that arrive while the camera is moving leave the camera alone.
        if (!camera.isMoving()) {
            if (camera.isReady()) camera.animateToLocation(location, threeDSwitch.isChecked());
            else camera.moveToLocation(location, headingUpSwitch.isChecked(), threeDSwitch.isChecked(), 0);
        }
        // Street view follows only when enabled in preferences, as read in onResume.
        if (streetViewEnabled) streetViewController.updateLocation(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 always refresh; code 7 only once permission has been granted.
        if (requestCode == 2 || requestCode == 3 || (requestCode == 7 && new LocationSettingsChecker(this).hasLocationPermission())) {
            serviceToggle.updateIcon();
            // Code 3 is the settings screen opened from the drawer.
            if (requestCode == 3) {
                applyNightMode(nightModeSwitch.isChecked());
                streetViewController = null; // rebuilt in onResume
            }
            // Restarting makes new provider or frequency settings take effect.
            restartTracking();
        }
        // A result carrying a bookmark, e.g. from the bookmark list, moves the camera there at
        // zoom 15 with the caption as title, so no reverse geocoding runs.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("bookmarkAdapterItem")) {
            BookmarkCard card = data.getParcelableExtra("bookmarkAdapterItem");
            goToLocation(LocationUtils.toLatLng(card.getLocation()), null, 15f, 0, card.getCaption());
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // No title is given and reverse geocoding is requested, so the marker is titled with the
        // looked-up address.
        loadMarker(latLng, null, null, true);
    }

    private void loadMarker(LatLng position, String title, String prefix, boolean reverseGeocode) {
        // The loading layout is shown before the task starts.
        findViewById(R.id.loadingLayout).setVisibility(View.VISIBLE);
        markerManager.new MarkerLoadTask(true, title, position, readout, reverseGeocode, prefix).execute();
    }

    /**
     * Stops following, moves the camera there (zoom 0 keeps the zoom) and drops a marker titled
     * name, or with the geocoded address when name is null.
     */
    public void goToLocation(LatLng position, String prefix, float zoom, int animationType, String name) {
        MarkerData target = new MarkerData();
        target.setPosition(position);
        if (serviceToggle.isChecked()) serviceToggle.setChecked(false);
        mapCallback = new CameraMoveCallback(this, target.getLocation());
        // Posted to the handler so the camera move runs after the current UI event.
        handler.post(new MarkerCenterTask(this, target, zoom, animationType));
        // Reverse geocoding runs only when no name was given.
        loadMarker(position, name, prefix, name == null);
    }

    public void clearMap() {
        // Clears the manager's markers and every map overlay, forgets the readout's marker and
        // hides the street view button.
        markerManager.clearMarkers();
        map.clear();
        readout.setMarker(null);
        setRealViewVisibility(View.INVISIBLE, streetViewEnabled);
    }

    public void openBookmarkEditor(IMarkerData marker) {
        startActivity(new Intent(this, NewBookmarkActivity.class).putExtra("MarkerData", marker));
    }

    /**
     * Appends coordinates and a maps query link, e.g. latitude 47.5 and longitude -122.3 give
     * "...maps?q=47.5,-122.3".
     */
    public void shareLocation(StringBuffer body, Intent intent, Location location) {
        body.append("\nCoordinates: ").append(ElevationReadout.formatLatLon(location))
                .append("\nhttps://maps.google.com/maps?q=").append(location.getLatitude()).append(',').append(location.getLongitude());
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        startActivity(Intent.createChooser(intent, "Share location"));
    }

    public void showGpsMessage(String message) {
        TextView status = findViewById(R.id.txtStatus);
        status.setText(message);
        // null sets GONE, so the status line takes no space; the same line shows GPS and search
        // status.
        status.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    public void setRealViewVisibility(int visibility, boolean enabled) {
        streetViewController.setButtonVisibility(visibility, enabled);
    }

    public StreetViewController getStreetViewController() {
        return streetViewController;
    }

    public ElevationReadout getReadoutManager() {
        return readout;
    }

    public CameraController getCameraController() {
        return camera;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each selection builds a new send intent and body buffer for the share listener.
        if (item.getItemId() == R.id.action_share_marker)
            showChooser("Share which marker?", markerManager.getMarkers(), new ShareMarkerListener(this,
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), new StringBuffer()));
        else if (item.getItemId() == R.id.action_bookmark_marker)
            showChooser("Bookmark which marker?", markerManager.getMarkers(), new MarkerSelectListener(this));
        else return super.onOptionsItemSelected(item);
        // Both handled items return true; anything else goes to the superclass.
        return true;
    }

    private void showChooser(String title, ArrayList<IMarkerData> list, DialogInterface.OnClickListener listener) {
        // With no markers, only a hint is shown and no dialog opens.
        if (list.isEmpty()) {
            MessageUtils.showMessage(this, "Long-press the map to place a marker first.");
            return;
        }
        String[] labels = new String[list.size()];
        // Labels keep list order, so the index a listener receives indexes the same list.
        for (int i = 0; i < labels.length; i++) labels[i] = list.get(i).getAddress();
        dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).setTitle(title).setItems(labels, listener).show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        searchQuery = query;
        showGpsMessage("Searching for " + query + "...");
        // The timeout is posted before the task starts, so it runs even if the task never reports
        // back.
        handler.postDelayed(searchTimeout, 20000);
        // A query that parses as coordinates goes to reverse geocoding; any other text goes to the
        // forward chain.
        if (LocationUtils.parseLocation(query) != null)
            textSearchTask = new ReverseGeocodeTask(this, new MarkerSearchCallback(this)).execute(query, readout.isQuotaAvailable());
        else // the forward chain blocks on tasks of the serial executor, so it runs on the pool
            textSearchTask = new ForwardSearchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // false leaves text changes to the SearchView's default handling.
        return false;
    }

    /**
     * Called from any thread; shows the results on the UI thread.
     */
    public void showSearchResults(final ArrayList<IMarkerData> results) {
        runOnUiThread(() -> {
            // Any results arriving cancel the timeout first.
            handler.removeCallbacks(searchTimeout);
            // Results of a cancelled task are dropped.
            if (textSearchTask != null && textSearchTask.isCancelled()) return;
            showGpsMessage(null);
            // Zero results show a message, one is selected directly, and more open a chooser.
            if (results.isEmpty()) MessageUtils.showMessage(this, "No results found for " + searchQuery);
            else if (results.size() == 1) selectSearchResult(0, results);
            else showChooser("Choose a location", results, new MarkerChoiceListener(this, results));
        });
    }

    public void selectSearchResult(int which, ArrayList<IMarkerData> choices) {
        IMarkerData marker = choices.get(which);
        // Zoom 15 with the address as name, so no reverse geocoding follows.
        goToLocation(marker.getPosition(), null, 15f, 0, marker.getAddress());
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Re-aims at the current camera target, so only the changed setting moves the camera.
        Location target = LocationUtils.toLocation(map.getCameraPosition().target);
        // Heading-up passes null or 0 as the second argument and 3D passes 68 or 0 as the third,
        // leaving the other as null.
        if (button == headingUpSwitch) camera.animateToPosition(target, checked ? null : 0f, null);
        else if (button == threeDSwitch) camera.animateToPosition(target, null, checked ? 68f : 0f);
        else applyNightMode(checked);
    }

    private void applyNightMode(boolean night) {
        // The mode is stored under nightModePreference before the map, markers and readout are
        // restyled.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("nightModePreference", night).apply();
        camera.applyMapStyle(night);
        markerManager.refreshNightMode();
        // A new adapter is built each time because the mode is fixed at construction.
        map.setInfoWindowAdapter(markerManager.new MarkerInfoWindowAdapter(night));
        readout.setWhiteText(night);
        // Both colours share the same B0 alpha byte: black at night, white by day.
        readout.setReadoutColor(night ? "#B0000000" : "#B0FFFFFF");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Row clicks are posted to the handler rather than run inline.
        if (id == R.id.rowHeadingUp) handler.post(new ToggleHeadingUpSwitchRunnable(this));
        else if (id == R.id.rowThreeD) handler.post(new ToggleThreeDSwitchRunnable(this));
        else if (id == R.id.rowNightMode) handler.post(new ToggleNightModeSwitchRunnable(this));
        else if (id == R.id.drawerSettings) startActivityForResult(new Intent(this, Preferences.class), 3);
        else if (id == R.id.drawerBookmarks) startActivityForResult(new Intent(this, BookmarkListActivity.class), 4);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("googleMapsForStreetViewPreference", false))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=" + streetViewController.getLocationParam())));
        else {
            // getLocationParam is split as "lat,lng", e.g. "47.5,-122.3" gives 47.5 and -122.3;
            // the map bearing goes along.
            String[] latLng = streetViewController.getLocationParam().split(",");
            startActivity(new Intent(this, StreetView.class)
                    .putExtra("streetLocation", LocationUtils.toLocation(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])))
                    .putExtra("mapBearing", map.getCameraPosition().bearing));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer is closed first, and that press does not count toward exiting.
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawers();
        else if (backPressedOnce) super.onBackPressed();
        else {
            backPressedOnce = true;
            MessageUtils.showMessage(this, "Press back again to exit");
            handler.postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }

    /**
     * Runs the forward geocoding chain; MarkerLoadCallback hands the results to showSearchResults.
     */
    static class ForwardSearchTask extends AsyncTask<String, Void, Void> {
        final MainActivity activity;
        final boolean useUsServer;

        ForwardSearchTask(MainActivity activity) {
            this.activity = activity;
            // The quota is read here on the UI thread, before doInBackground runs.
            useUsServer = activity.readout.isQuotaAvailable();
        }

        @Override
        protected Void doInBackground(String... query) {
            ForwardGeocoder geocoder = new ForwardGeocoder(activity, useUsServer);
            geocoder.setListener(new MarkerLoadCallback(activity));
            // Runs on a background thread; results reach the activity only through the listener,
            // and doInBackground returns null.
            geocoder.forwardGeocode(query[0]);
            return null;
        }
    }
}

/*
 * Keeps a list of marker records for a Google map, builds each new marker off the UI thread, and
 * redraws the whole list when asked. Callers must call setMap and setLayout before any load task
 * runs. MarkerLoadTask first drops a placeholder flag at the tapped position. In the background it
 * gathers the address, elevation, coordinates and optional weather into a MarkerData. Back on the
 * UI thread it swaps the placeholder for the finished marker and appends the record, keeping only
 * the newest 19. drawMarkers re-adds every record, and MarkerInfoWindowAdapter renders popups from
 * each marker's title and snippet plus an icon found through getMarkerData.
 */
package com.garlavik.mulligan.myelevation.mapping;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garlavik.mulligan.myelevation.GlobalState;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.elevation.ElevationReadout;
import com.garlavik.mulligan.myelevation.elevation.ElevationResult;
import com.garlavik.mulligan.myelevation.geocode.ReverseGeocoder;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherProviders;
import com.garlavik.mulligan.myelevation.weatherprovider.WeatherReport;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MapMarkerManager extends ContextWrapper {
	/**
	 * Records are kept oldest first: new ones are appended and trimMarkers drops from index 0.
	 * setMarkers replaces this list object itself rather than copying into it.
	 */
	private ArrayList<IMarkerData> markers = new ArrayList<>();
	private LinearLayout layout;
	private GoogleMap map;
	private boolean nightMode;
    /**
     * Scratch options shared by placeMarker and drawMarkers and overwritten on each use; load
     * tasks build the finished marker from their own copy instead.
     */
    private MarkerOptions markerOptions;
	private LatLng selectedPosition;
	/**
	 * The flag icon is loaded at most once by loadMarkerIcon and reused by placeholder, finished
	 * and redrawn markers; it stays null while loading keeps failing.
	 */
	private BitmapDescriptor markerIcon;
	GlobalState appState = (GlobalState) getApplicationContext();


	/**
	 * onPreExecute puts a placeholder marker on the map. doInBackground fills markerData and the
	 * task's own markerOptions. onPostExecute swaps the placeholder for the finished marker.
	 */
	public class MarkerLoadTask extends AsyncTask<Void, Void, Void> {
		boolean includeWeather;
		String title;
		String prefix;
		Location location;
		LatLng position;
		ElevationReadout elevationSource;
		/**
		 * When true, the address comes from reverse geocoding and replaces the caller's title, but
		 * only if geocoding returns a record.
		 */
		Boolean useCache;
        private MarkerData markerData;
		// The task's own options and marker, so that loads and redraws running at the same time
		// leave each other's alone.
		private MarkerOptions markerOptions;
		private Marker marker;

		/**
		 * The Location is derived from position once here, so the background steps and the stored
		 * record use the same coordinates.
		 */
		public MarkerLoadTask(boolean includeWeather, String title, LatLng position, ElevationReadout elevReadout, boolean useCache, String prefix) {
			this.includeWeather = includeWeather;
			this.title = title;
			this.position = position;
			this.elevationSource = elevReadout;
			location = LocationUtils.toLocation(position);
			this.useCache = useCache;
			this.prefix = prefix;
		}
		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs only when the task was not cancelled, so doInBackground reached
			// its last step and this task's markerOptions has its snippet, title and icon. The
			// placeholder is removed first so only one flag stays at the spot.
			marker.remove();
			// Pins the finished marker to the tapped position, overriding the position the record
			// supplied in doInBackground.
			markerOptions.position(position);
			marker = (map.addMarker(markerOptions));
			MapMarkerManager.this.getMarkers().add(markerData);
			// Trimming after the add keeps at most 19 records, so the new one is never the one
			// dropped.
			MapMarkerManager.this.trimMarkers();
			marker.showInfoWindow();
            MapMarkerManager.this.layout.setVisibility(View.GONE);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// On cancellation onPostExecute is skipped; this hides the layout and removes the
			// placeholder, and no record is stored.
			layout.setVisibility(View.GONE);
			marker.remove();
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so the map may be touched here. The blank MarkerData is what
			// doInBackground fills when useCache is false.
			marker = placeMarker(position);
			markerData = new MarkerData();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			markerOptions = new MarkerOptions();

			if (useCache) {
				// A geocoded record replaces the blank one and its address becomes the title. A
				// null result falls back to a fresh record at the tapped position with the
				// caller's title.
				markerData = (MarkerData)ReverseGeocoder.reverseGeocode(getBaseContext(), position, elevationSource.isQuotaAvailable(), false);
				if (markerData == null) {
					markerData = new MarkerData();
					markerData.setPosition(position);
				}
				else {
					this.title = markerData.getAddress();
				}
			}
			// Cancellation is checked between the slow steps (geocoding, elevation, weather), so a
			// cancelled task stops early and onCancelled cleans up.
			if (isCancelled())
				return null;
			// For example, prefix "Home" and title "Main St" give the address "Home, Main St".
			if (prefix != null)
				this.title = prefix + ", " + this.title;
			markerData.setAddress(this.title);
			markerData.setLocation(location);

			ElevationResult elevResult = elevationSource.getElevation(location, false);
			markerData.setElevationMessage(elevResult.getMessage());
			markerData.setElevation(elevResult.getElevation());
			// The coordinate format comes from the coordinatePreference setting, falling back to
			// the default from resources.
			String fmt = LocationUtils.getStringPreference(getBaseContext(), "coordinatePreference", getBaseContext().getString(R.string.coordinatePreferenceDefaultValue));
			// The snippet starts with "Elevation: <message>", then a newline and the formatted
			// coordinates; weather lines are appended after this.
			markerData.appendSnippet("Elevation: " + elevResult.getMessage() + "\n" + ElevationReadout.formatCoordinates(fmt, location));

			if (isCancelled())
				return null;

			if (includeWeather) { // Add weather info, if requested
				WeatherReport report;
				// With no network the weather lookup is skipped and the snippet says so instead.
				if (!LocationUtils.isNetworkAvailable(MapMarkerManager.this)) {
					markerData.appendSnippet("\nWeather: " + getString(R.string.no_network_connection));
				}
				else {
					report = WeatherProviders.providerFor("OpenWeatherMap").getWeather(location.getLatitude(), location.getLongitude());
					if (report == null) {  // fallback to Geonames if OWM fails
						report = WeatherProviders.providerFor("Geonames").getWeather(location.getLatitude(), location.getLongitude());
					} 
					if (report != null) {
						markerData.appendSnippet(WeatherProviders.describe(report, LocationUtils.isImperial(getBaseContext())));
						// The record's title holds the weather icon name, which the info window
						// adapter resolves to a mipmap resource; the marker's visible title is the
						// address.
						markerData.setTitle(report.getIconName());
					} else {
						markerData.appendSnippet("\nWeather: Not Available");
					}	
				}
			}
			if (isCancelled())
				return null;
			// The options are filled from the record, so the marker and the stored record show the
			// same text.
			markerOptions.position(markerData.getPosition());
			markerOptions.snippet(markerData.getSnippet());
			markerOptions.title(markerData.getAddress());
			markerOptions.icon(loadMarkerIcon());
			return null;
		}
	}
	/**
	 * Loads the icon lazily. A failed load is swallowed and returns null, and the next call tries
	 * again.
	 */
	private BitmapDescriptor loadMarkerIcon() {
		if (markerIcon == null) {
			try {
				markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.flag_map_marker);
			} catch (Exception e) {
			}
		}
		return markerIcon;
	}
	
	public LatLng getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Returns the live list, not a copy, after trimming its spare capacity, so callers that change
	 * it change the manager's state.
	 */
	public ArrayList<IMarkerData> getMarkers() {
		markers.trimToSize();
		return markers;
	}
	public void refreshNightMode() {
		this.nightMode = LocationUtils.isNightMode(getBaseContext());
	}
	/**
	 * Removes from the front, the oldest entries, until 19 remain; for example, 21 records lose
	 * the ones at index 0 and 1.
	 */
	public void trimMarkers() {
		while (getMarkers().size() > 19)
			markers.remove(0);
	}
	
	public void setSelectedPosition(LatLng position) {
		this.selectedPosition = position;
	}

	/**
	 * Overwrites the shared markerOptions with the placeholder's and returns the placeholder.
	 */
	private Marker placeMarker(LatLng p) 	{
        markerOptions = new MarkerOptions();
		markerOptions.position(p);
		markerOptions.icon(loadMarkerIcon());
		return map.addMarker(markerOptions);
	}
	
	public MapMarkerManager(Context base) {
		super(base);
		// Night mode is read once here; refreshNightMode reads the setting again.
		this.nightMode = LocationUtils.isNightMode(base);

	}
	public void setMap(GoogleMap map) {
		this.map = map;
		markerIcon = loadMarkerIcon();  
	}
	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public void setMarkers(ArrayList<IMarkerData> markers) {
		this.markers = markers;
	}
	/**
	 * Linear search for the first record at exactly these coordinates, compared with ==, so any
	 * rounding difference gives null. Records with no position are skipped.
	 */
	public IMarkerData getMarkerData(LatLng p) {
		IMarkerData rv = null;
		for (IMarkerData md : markers) {
			if ((md.getPosition() != null) && (md.getPosition().latitude == p.latitude) && (md.getPosition().longitude == p.longitude)) {
				rv = md;
				break;
			}
		}
		return rv;
	}
	/**
	 * Clearing the map also removes the placeholders of running load tasks; then one marker is
	 * added per record.
	 */
	public void drawMarkers(GoogleMap map) {
		map.clear();
		for (IMarkerData md : markers) {
			markerOptions = new MarkerOptions();
			markerOptions.title(md.getAddress());
			markerOptions.snippet(md.getSnippet());
			markerOptions.position(md.getPosition());
			markerOptions.icon(loadMarkerIcon());
			Marker m = map.addMarker(markerOptions);
			if (selectedPosition != null && (md.getPosition().latitude == selectedPosition.latitude && md.getPosition().longitude == selectedPosition.longitude)) {
				// Tilt, bearing and zoom are read from the map set via setMap and kept, so only
				// the camera target moves to the selected record.
				float tilt = this.map.getCameraPosition().tilt;
				float bearing = this.map.getCameraPosition().bearing;
				float zoom = this.map.getCameraPosition().zoom;
				
				
				CameraPosition position = new CameraPosition.Builder()
				.target(md.getPosition())
				.tilt(tilt)
				.bearing(bearing)
				.zoom(zoom).build();
				this.map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
				m.showInfoWindow();
			}
		}
	}
	/**
	 * Empties the records and the selection but not the map; the drawn markers go away only on the
	 * next drawMarkers.
	 */
	public void clearMarkers() {
		markers.clear();
		selectedPosition = null;
	}

	/**
	 * In night mode getInfoWindow replaces the whole window with popup_night. In day mode
	 * getInfoContents fills the default frame. Returning null from the other method leaves the
	 * map's default behaviour in place.
	 */
	public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		boolean nightMode;
		public MarkerInfoWindowAdapter(boolean nightMode) {
			this.nightMode = nightMode;
		}
		private View buildPopupView(Marker marker) {
			int layoutId = nightMode ? R.layout.popup_night : R.layout.popup;
			View v = View.inflate(getBaseContext(), layoutId, null);

			// Markers without a title, such as the placeholder from placeMarker, get no custom
			// view.
			if (marker.getTitle() == null) {
				return null;
			}
			ImageView iv = v.findViewById(R.id.weatherIcon);
			iv.setVisibility(View.GONE);
			// iconId stays 0 when no record matches the marker's position (the null access is
			// caught below) or no mipmap has that name; the icon then stays hidden.
			int iconId = 0;
			try {
				String iconName = getMarkerData(marker.getPosition()).getTitle();
				iconId = getResources().getIdentifier(iconName == null ? "" : iconName, "mipmap", getPackageName());
			} catch (Exception e) {
				// no-op
			}
			if (iconId != 0) {
				iv.setVisibility(View.VISIBLE);
				iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), iconId));
			}

			boolean showMore = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("moreInfoPreference", Boolean.valueOf(getString(R.string.moreInfoPreferenceDefaultValue)));
			if (showMore)
				v.findViewById(R.id.more).setVisibility(View.VISIBLE);
			else
				v.findViewById(R.id.more).setVisibility(View.GONE);

			((TextView)v.findViewById(R.id.title)).setText(MapMarkerManager.this.wrapText(marker.getTitle(), 35));
			((TextView)v.findViewById(R.id.txtLat)).setText(marker.getSnippet());
			return v;
		}
		@Override
		public View getInfoContents(Marker marker) {
			if (nightMode)
				return null;
			return buildPopupView(marker);
		}
		@Override
		public View getInfoWindow(Marker marker) {
			if (!nightMode)
				return null;
			return buildPopupView(marker);

		}
	}
	// Word wrap at the given column width
	private String wrapText(String input, int columns) {
		// Splits on spaces and writes one space after every word, including the last, so the
		// output ends with a space. lineLen counts the characters on the current line, spaces
		// included.
		StringTokenizer tokenizer = new StringTokenizer(input, " ");
		StringBuilder output = new StringBuilder(input.length());
		int lineLen = 0;
		while (tokenizer.hasMoreTokens()) {
			String word = tokenizer.nextToken();

			while (word.length() > columns) {
				// A full line, counted with its trailing space, leaves no room: the word starts a
				// fresh line.
				lineLen = Math.min(lineLen, columns);
				// With columns 5, lineLen 0 and the word "abcdefghijkl", this writes "abcde" and
				// "fghij", each followed by a newline, and leaves "kl" for the normal path.
				output.append(word.substring(0, columns - lineLen)).append("\n");
				word = word.substring(columns - lineLen);
				lineLen = 0;
			}

			// With columns 10, "hello " leaves lineLen at 6; then "world" would need 6 + 5 = 11 >
			// 10, so a newline comes first.
			if (lineLen + word.length() > columns) {
				output.append("\n");
				lineLen = 0;
			}
			output.append(word).append(" ");

			lineLen += word.length() + 1;
		}

		return output.toString();
	}                           


}

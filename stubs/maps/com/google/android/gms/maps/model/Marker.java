// Stand-in for the Google Maps SDK (play-services-maps, not served): keeps state in memory and draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
    /** What a marker tells the map that holds it (stand-in only). */
    public interface Owner {
        void onRemove(Marker marker);
        void onShowInfoWindow(Marker marker);
        boolean isInfoWindowShown(Marker marker);
    }

    private final Owner owner;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object tag;

    public Marker(MarkerOptions options, Owner owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** Host getter (not in the SDK): the icon the marker was added with. */
    public BitmapDescriptor getIcon() { return icon; }

    public void remove() { owner.onRemove(this); }

    public void showInfoWindow() { owner.onShowInfoWindow(this); }

    public boolean isInfoWindowShown() { return owner.isInfoWindowShown(this); }
}

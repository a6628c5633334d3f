// Stand-in for play-services-maps' Marker: a marker on the map, kept with its options.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private final Runnable showInfoWindow;

    /** showInfoWindow makes this the map's one marker whose info window is shown. */
    public Marker(MarkerOptions options, Runnable showInfoWindow) {
        this.options = options;
        this.showInfoWindow = showInfoWindow;
    }

    /** A marker with neither title nor snippet has no info window. */
    public void showInfoWindow() {
        if (options.title != null || options.snippet != null) {
            showInfoWindow.run();
        }
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public float getAlpha() {
        return options.alpha;
    }
}

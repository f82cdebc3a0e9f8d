// Stand-in for the Mapbox Maps SDK v9 legacy MarkerOptions.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {
    private LatLng position;
    private Icon icon;
    private String title;
    private String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public Marker getMarker() {
        if (position == null) {
            // The SDK throws its own InvalidMarkerPositionException here rather than an
            // IllegalStateException.
            throw new IllegalStateException("Failed to create Marker: no position was set");
        }
        return new Marker(position, icon, title, snippet);
    }
}

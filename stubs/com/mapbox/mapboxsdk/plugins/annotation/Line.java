// Stand-in for the Mapbox annotation plugin (v9) Line: one line on the map; not drawn.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Only opacity is readable or settable here; the plugin's Line also exposes its points, color and
 * width.
 */
public class Line {
    private final long id;
    private final List<LatLng> latLngs;
    private final String lineColor;
    private final Float lineWidth;
    private Float lineOpacity;

    Line(long id, LineOptions options) {
        this.id = id;
        this.latLngs = new ArrayList<>(options.latLngs);
        this.lineColor = options.lineColor;
        this.lineWidth = options.lineWidth;
        this.lineOpacity = options.lineOpacity;
    }

    long getId() {
        return id;
    }

    public Float getLineOpacity() {
        return lineOpacity;
    }

    public void setLineOpacity(Float lineOpacity) {
        this.lineOpacity = lineOpacity;
    }
}

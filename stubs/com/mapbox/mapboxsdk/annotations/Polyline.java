// Stand-in for the Mapbox Maps SDK v9 legacy Polyline: points, colour, width and alpha; not drawn.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Polyline extends Annotation {
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final float alpha;

    Polyline(List<LatLng> points, int color, float width, float alpha) {
        this.points = new ArrayList<>(points);
        this.color = color;
        this.width = width;
        this.alpha = alpha;
    }
}

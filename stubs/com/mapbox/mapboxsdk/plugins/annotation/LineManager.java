// Stand-in for the Mapbox annotation plugin (v9) LineManager: keeps the lines the app creates, by id.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.util.LongSparseArray;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

public class LineManager {
    private final LongSparseArray<Line> annotations = new LongSparseArray<>();
    private final String belowLayerId;
    private long nextId;

    public LineManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId) {
        this.belowLayerId = belowLayerId;
    }

    public Line create(LineOptions options) {
        Line line = new Line(nextId++, options);
        annotations.put(line.getId(), line);
        return line;
    }

    /** Only a line this manager holds can be updated; others are ignored. */
    public void update(Line line) {
        if (annotations.get(line.getId()) == line) {
            annotations.put(line.getId(), line);
        }
    }

    public void deleteAll() {
        annotations.clear();
    }

    public LongSparseArray<Line> getAnnotations() {
        return annotations;
    }
}

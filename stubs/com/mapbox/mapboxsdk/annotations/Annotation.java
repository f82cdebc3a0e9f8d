// Stand-in for the Mapbox Maps SDK v9 legacy Annotation: an id given by the map it was added to.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public abstract class Annotation {
    private long id = -1;
    private MapboxMap mapboxMap;

    public long getId() {
        return id;
    }

    /** Called by the map that takes the annotation. */
    public void attach(MapboxMap mapboxMap, long id) {
        this.mapboxMap = mapboxMap;
        this.id = id;
    }

    public void remove() {
        if (mapboxMap != null) {
            mapboxMap.removeAnnotation(this);
        }
    }
}

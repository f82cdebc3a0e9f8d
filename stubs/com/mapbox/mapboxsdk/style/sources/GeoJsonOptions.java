// Stand-in for the Mapbox Maps SDK v9 GeoJsonOptions: clustering and line-metrics switches of a GeoJSON source.
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class GeoJsonOptions extends HashMap<String, Object> {
    public GeoJsonOptions withCluster(boolean cluster) {
        put("cluster", cluster);
        return this;
    }

    public GeoJsonOptions withClusterMaxZoom(int maxZoom) {
        put("clusterMaxZoom", maxZoom);
        return this;
    }

    public GeoJsonOptions withClusterRadius(int radius) {
        put("clusterRadius", radius);
        return this;
    }

    public GeoJsonOptions withLineMetrics(boolean lineMetrics) {
        put("lineMetrics", lineMetrics);
        return this;
    }
}

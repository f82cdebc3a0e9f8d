// Stand-in for the Mapbox Maps SDK v9 GeoJsonSource: keeps the features it is given (geojson types come from
// the served com.mapbox.mapboxsdk:mapbox-sdk-geojson package) and hands them back when queried.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private List<Feature> features = new ArrayList<>();

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        this(id, (GeoJsonOptions) null);
        features.add(Feature.fromGeometry(geometry));
    }

    public void setGeoJson(FeatureCollection collection) {
        List<Feature> given = collection == null ? null : collection.features();
        features = given == null ? new ArrayList<>() : new ArrayList<>(given);
    }

    /**
     * The source's features. Only the unfiltered query (null) is supported: the stand-in does not
     * evaluate style expressions.
     */
    public List<Feature> querySourceFeatures(Expression filter) {
        if (filter != null) {
            throw new UnsupportedOperationException("The map stand-in does not evaluate filters: " + filter);
        }
        return new ArrayList<>(features);
    }
}

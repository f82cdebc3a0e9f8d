// Stand-in for the Mapbox Maps SDK v9 LineLayer: lines from a source (or one layer of a vector source); not drawn.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    private String sourceLayer;

    public LineLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public String getSourceLayer() {
        return sourceLayer;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }
}

// Stand-in for the Mapbox Maps SDK v9 SymbolLayer: icons and labels from a source; not drawn.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {
    private Expression filter;

    public SymbolLayer(String id, String sourceId) {
        super(id, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }
}

// Stand-in for the Mapbox annotation plugin (v9) symbol click listener.
package com.mapbox.mapboxsdk.plugins.annotation;

public interface OnSymbolClickListener {
    boolean onAnnotationClick(Symbol symbol);
}

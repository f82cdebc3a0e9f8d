// Stand-in for the Mapbox annotation plugin (v9) SymbolManager: keeps the symbols the app creates, by id,
// and its click listeners. Nothing is drawn, so no symbol is ever under a tap.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.util.LongSparseArray;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private static int managers;

    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private final String layerId = "mapbox-android-symbol-layer-" + managers++;
    private long nextId;
    private Boolean iconAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    }

    public String getLayerId() {
        return layerId;
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(Boolean allow) {
        iconAllowOverlap = allow;
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(nextId++, options);
        annotations.put(symbol.getId(), symbol);
        return symbol;
    }

    /** Only a symbol this manager holds can be updated; others are ignored. */
    public void update(Symbol symbol) {
        if (annotations.get(symbol.getId()) == symbol) {
            annotations.put(symbol.getId(), symbol);
        }
    }

    public void deleteAll() {
        annotations.clear();
    }

    public LongSparseArray<Symbol> getAnnotations() {
        return annotations;
    }
}

// Stand-in for the Mapbox annotation plugin (v9) SymbolManager: keeps the symbols the app creates, by id,
// and its click listeners, and mirrors them as point features (the symbol's data and its id) into a GeoJSON
// source and symbol layer of its own in the style, where the map's feature query finds them. Nothing is drawn.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.util.LongSparseArray;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private static int managers;

    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private final int number = managers++;
    private final String layerId = "mapbox-android-symbol-layer-" + number;
    private final GeoJsonSource source = new GeoJsonSource("mapbox-android-symbol-source-" + number);
    private long nextId;
    private Boolean iconAllowOverlap;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        style.addSource(source);
        style.addLayer(new SymbolLayer(layerId, source.getId()));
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
        showSymbols();
        return symbol;
    }

    /** Only a symbol this manager holds can be updated; others are ignored. */
    public void update(Symbol symbol) {
        if (annotations.get(symbol.getId()) == symbol) {
            annotations.put(symbol.getId(), symbol);
            showSymbols();
        }
    }

    public void deleteAll() {
        annotations.clear();
        showSymbols();
    }

    private void showSymbols() {
        List<Feature> features = new ArrayList<>();
        for (int i = 0; i < annotations.size(); i++) {
            Symbol symbol = annotations.valueAt(i);
            if (symbol.getLatLng() == null) {
                continue;
            }
            JsonObject properties = symbol.getData() instanceof JsonObject
                    ? ((JsonObject) symbol.getData()).deepCopy() : new JsonObject();
            properties.addProperty("id", symbol.getId());
            features.add(Feature.fromGeometry(
                    Point.fromLngLat(symbol.getLatLng().getLongitude(), symbol.getLatLng().getLatitude()), properties));
        }
        source.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    public LongSparseArray<Symbol> getAnnotations() {
        return annotations;
    }
}

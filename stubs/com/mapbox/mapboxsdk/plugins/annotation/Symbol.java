// Stand-in for the Mapbox annotation plugin (v9) Symbol: one icon on the map with its data; not drawn.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.graphics.PointF;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {
    private final long id;
    private final JsonElement data;
    private LatLng latLng;
    private String iconImage;
    private Float iconSize;
    private Float iconOpacity;
    private PointF iconOffset;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.data = options.data;
        this.latLng = options.latLng;
        this.iconImage = options.iconImage;
        this.iconSize = options.iconSize;
        this.iconOffset = options.iconOffset == null ? null
                : new PointF(options.iconOffset[0], options.iconOffset[1]);
    }

    /**
     * Package-private here, so code outside this package cannot read the id; in the annotation
     * plugin getId() is public.
     */
    long getId() {
        return id;
    }

    public JsonElement getData() {
        return data;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public void setIconSize(Float iconSize) {
        this.iconSize = iconSize;
    }

    public Float getIconOpacity() {
        return iconOpacity;
    }

    public void setIconOpacity(Float iconOpacity) {
        this.iconOpacity = iconOpacity;
    }

    public PointF getIconOffset() {
        return iconOffset;
    }

    public void setIconOffset(PointF iconOffset) {
        this.iconOffset = iconOffset;
    }
}

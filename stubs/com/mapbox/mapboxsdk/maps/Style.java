// Stand-in for the Mapbox Maps SDK v9 Style: keeps the sources, layers (in draw order) and images the app
// adds, and answers reads from them. A style at an http(s) URL is read for its GeoJSON sources with inline
// data and the fill, line and symbol layers over them; nothing else is fetched, and nothing is drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {
    private final String uri;
    private final String json;
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    Style(Builder builder) {
        this.uri = builder.uri;
        this.json = builder.json;
    }

    /** Reads the style at the http(s) URI: its GeoJSON sources with inline data and the layers over them. */
    void load() {
        if (uri == null || !uri.startsWith("http")) {
            return;
        }
        JsonObject style;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(5000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                style = JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception unreachable) {
            return; // a style that cannot be read leaves the map without its own layers
        }
        if (style.has("sources")) {
            for (Map.Entry<String, JsonElement> source : style.getAsJsonObject("sources").entrySet()) {
                JsonObject body = source.getValue().getAsJsonObject();
                if ("geojson".equals(body.get("type").getAsString()) && body.has("data") && body.get("data").isJsonObject()) {
                    addSource(new GeoJsonSource(source.getKey(), FeatureCollection.fromJson(body.get("data").toString())));
                }
            }
        }
        if (style.has("layers")) {
            for (JsonElement element : style.getAsJsonArray("layers")) {
                JsonObject body = element.getAsJsonObject();
                String id = body.get("id").getAsString();
                String source = body.has("source") ? body.get("source").getAsString() : null;
                if (source == null || !(getSource(source) instanceof GeoJsonSource)) {
                    continue;
                }
                String type = body.get("type").getAsString();
                Layer layer = "fill".equals(type) ? new FillLayer(id, source) : "line".equals(type) ? new LineLayer(id, source)
                        : "symbol".equals(type) ? new SymbolLayer(id, source) : null;
                if (layer != null) {
                    JsonObject layout = body.has("layout") ? body.getAsJsonObject("layout") : new JsonObject();
                    if (layout.has("visibility")) {
                        layer.setProperties(PropertyFactory.visibility(layout.get("visibility").getAsString()));
                    }
                    addLayer(layer);
                }
            }
        }
    }

    public String getUri() {
        return uri;
    }

    public String getJson() {
        return json;
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    /** A source still used by a layer stays, and false is returned. */
    public boolean removeSource(String id) {
        for (Layer layer : layers) {
            if (id.equals(layer.getSourceId())) {
                return false;
            }
        }
        return sources.remove(id) != null;
    }

    public void addLayer(Layer layer) {
        checkNewLayer(layer);
        layers.add(layer);
    }

    /** A missing below-layer puts the layer on top. */
    public void addLayerBelow(Layer layer, String below) {
        checkNewLayer(layer);
        int index = indexOfLayer(below);
        layers.add(index < 0 ? layers.size() : index, layer);
    }

    public Layer getLayer(String id) {
        int index = indexOfLayer(id);
        return index < 0 ? null : layers.get(index);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public boolean removeLayer(String id) {
        int index = indexOfLayer(id);
        if (index < 0) {
            return false;
        }
        layers.remove(index);
        return true;
    }

    public boolean removeLayer(Layer layer) {
        return layers.remove(layer);
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void addImage(String name, Bitmap image, boolean sdf) {
        images.put(name, image);
    }

    public void addImage(String name, Drawable drawable) {
        images.put(name, BitmapUtils.getBitmapFromDrawable(drawable));
    }

    public Bitmap getImage(String name) {
        return images.get(name);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    private int indexOfLayer(String id) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private void checkNewLayer(Layer layer) {
        if (indexOfLayer(layer.getId()) >= 0) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private String uri;
        private String json;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder fromUrl(String url) {
            this.uri = url;
            return this;
        }

        public Builder fromJson(String json) {
            this.json = json;
            return this;
        }
    }
}

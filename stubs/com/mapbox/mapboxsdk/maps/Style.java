// Stand-in for the Mapbox Maps SDK v9 Style: keeps the sources, layers (in draw order) and images the app
// adds, and answers reads from them. A style given by an http(s) URL or as JSON brings its GeoJSON sources
// (data inline or fetched from its URL) and its symbol, line and fill layers; nothing is drawn.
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * load fills the source map and layer list from the Builder's uri or json, and addSource and
 * checkNewLayer keep source ids and layer ids unique.
 */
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

    /** Adds the sources and layers of the style's JSON (fetched from its URL when it has one); an unreachable style adds none. */
    void load() {
        try {
            String text = json != null ? json : uri != null && uri.startsWith("http") ? fetch(uri) : null;
            if (text == null) {
                return;
            }
            JsonObject style = JsonParser.parseString(text).getAsJsonObject();
            for (java.util.Map.Entry<String, JsonElement> source : style.getAsJsonObject("sources").entrySet()) {
                JsonElement data = source.getValue().getAsJsonObject().get("data");
                if ("geojson".equals(source.getValue().getAsJsonObject().get("type").getAsString()) && data != null) {
                    addSource(new GeoJsonSource(source.getKey(), FeatureCollection.fromJson(
                            data.isJsonPrimitive() ? fetch(data.getAsString()) : data.toString())));
                }
            }
            for (JsonElement element : style.getAsJsonArray("layers")) {
                JsonObject layer = element.getAsJsonObject();
                String id = layer.get("id").getAsString();
                String source = layer.has("source") ? layer.get("source").getAsString() : null;
                String type = layer.get("type").getAsString();
                Layer added = "line".equals(type) ? new LineLayer(id, source) : "fill".equals(type) ? new FillLayer(id, source)
                        : "symbol".equals(type) ? new SymbolLayer(id, source) : null;
                if (added != null) {
                    JsonObject layout = layer.getAsJsonObject("layout");
                    if (layout != null && layout.has("visibility")) {
                        added.setProperties(PropertyFactory.visibility(layout.get("visibility").getAsString()));
                    }
                    if (layer.has("minzoom")) {
                        added.setMinZoom(layer.get("minzoom").getAsFloat());
                    }
                    addLayer(added);
                }
            }
        } catch (IOException | RuntimeException unreadable) {
            // the SDK reports a style it can't load and keeps the map empty
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public String getUri() {
        return uri;
    }

    public String getJson() {
        return json;
    }

    /**
     * A duplicate id throws IllegalStateException here, whereas the SDK throws its own
     * CannotAddSourceException.
     */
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

    /**
     * The sdf flag is ignored here, unlike the SDK, which marks the image as a signed distance
     * field so icon colors can tint it.
     */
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

    /**
     * A duplicate layer throws IllegalStateException here, whereas the SDK throws
     * CannotAddLayerException.
     */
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

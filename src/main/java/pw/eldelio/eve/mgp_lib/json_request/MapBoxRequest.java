package pw.eldelio.eve.mgp_lib.json_request;

import android.net.Uri;

import pw.eldelio.eve.mgp_lib.config.config;

/**
 * Forward geocoding of an address in the Mapbox places format ("features" with text, place_name,
 * center [lon, lat] and relevance), asked of the app's own server.
 */
public class MapBoxRequest implements JsonRequestCallback {
    private final jsonRequest request;
    private final MapBoxRequestCallback callback;

    public MapBoxRequest(String query, MapBoxRequestCallback callback) {
        this.callback = callback;
        this.request = new jsonRequest(String.format("%sgeocoding/v5/mapbox.places/%s.json",
                config.F().main_host, Uri.encode(query)), this);
    }

    public long getId() {
        return request.getId();
    }

    public jsonRequest getRequest() {
        return request;
    }

    /**
     * Starts the request on a thread of its own.
     */
    public void run() {
        new Thread(request).start();
    }

    @Override
    public void on_request_start(jsonRequest request) {
        callback.on_mapbox_request_start();
    }

    @Override
    public void on_success(jsonRequest request) {
        callback.on_mapbox_request_success(this);
    }

    @Override
    public void on_failure(jsonRequest request) {
        callback.on_mapbox_request_fail(this);
    }

    @Override
    public void on_request_end(jsonRequest request) {
        callback.on_mapbox_request_end();
    }
}

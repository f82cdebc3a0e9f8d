package pw.eldelio.eve.mgp_lib.json_request;

/**
 * Called on the request's own thread.
 */
public interface MapBoxRequestCallback {
    void on_mapbox_request_start();

    void on_mapbox_request_end();

    void on_mapbox_request_success(MapBoxRequest request);

    void on_mapbox_request_fail(MapBoxRequest request);
}

package pw.eldelio.eve.mgp_lib.json_request;

/**
 * Called on the request's own thread: start, then success or failure, then end.
 */
public interface JsonRequestCallback {
    void on_request_start(jsonRequest request);

    void on_success(jsonRequest request);

    void on_failure(jsonRequest request);

    void on_request_end(jsonRequest request);
}

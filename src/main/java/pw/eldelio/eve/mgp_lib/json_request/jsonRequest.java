/*
 * Fetches a JSON document, given either a full address or the server host plus a method path and
 * suffix, and parses the body into a JSONObject. run() calls on_request_start, then on_success or
 * on_failure, then on_request_end. On success getResult holds the parsed object; on failure
 * getResult is null and getError holds the exception message. set_array_expected and
 * setAllow_cache must be called before run.
 */
package pw.eldelio.eve.mgp_lib.json_request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.config.config;
import pw.eldelio.eve.mgp_lib.json_request.Config.EMethods;

/**
 * One GET of a JSON document. run() does the request on the calling thread and reports through
 * the callback, so callers start it on a thread of their own.
 */
public class jsonRequest implements Runnable {
    /**
     * Shared by all instances and touched only under the class lock in the constructor, so ids
     * start at 1 and no two requests get the same one.
     */
    private static long counter = 0;

    private final long id;
    private final String url;
    private final JsonRequestCallback callback;
    private String tag;
    private boolean allow_cache = false;
    private boolean array_expected = false;
    private JSONObject result;
    private String error;

    public jsonRequest(String url, JsonRequestCallback callback) {
        synchronized (jsonRequest.class) {
            this.id = ++counter;
        }
        this.url = url;
        this.callback = callback;
    }

    /**
     * The method's path on the app's server.
     */
    public jsonRequest(EMethods method, JsonRequestCallback callback) {
        this(method, callback, "");
    }

    /**
     * The suffix (an id or a query string) follows the method's path as given.
     */
    public jsonRequest(EMethods method, JsonRequestCallback callback, String suffix) {
        // For example, a suffix of "42" gives main_host, then the method's path, then "42". A null
        // suffix is treated like an empty one.
        this(config.F().main_host + method.getUrl() + (suffix == null ? "" : suffix), callback);
    }

    /**
     * The answer is a JSON array; the result then holds it under "data_array".
     */
    public jsonRequest set_array_expected() {
        array_expected = true;
        return this;
    }

    @Override
    public void run() {
        callback.on_request_start(this);
        boolean received;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(allow_cache);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            // Codes of 400 and above deliver their body on the error stream, which may be null,
            // hence the null checks below.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                        body.write(buffer, 0, n);
                }
            } finally {
                if (in != null)
                    in.close();
                connection.disconnect();
            }
            // A code outside 2xx becomes a failure with an error such as "HTTP 404", raised only
            // after the body has been drained.
            if (code < 200 || code >= 300)
                throw new Exception(String.format("HTTP %d", code));
            String text = body.toString("UTF-8");
            // With array_expected set, an answer of [1,2] becomes {"data_array":[1,2]}. Otherwise
            // the body must itself be a JSON object, or parsing throws and the request fails.
            result = array_expected ? new JSONObject().put("data_array", new JSONArray(text)) : new JSONObject(text);
            received = true;
        } catch (Exception e) {
            // Clearing the result keeps a failed run from exposing an earlier run's result.
            result = null;
            error = e.getMessage();
            received = false;
        }
        try {
            if (received)
                callback.on_success(this);
            else
                callback.on_failure(this);
        } finally {
            // In finally, so on_request_end still runs if on_success or on_failure throws.
            callback.on_request_end(this);
        }
    }

    public long getId() {
        return id;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public String getTag() {
        return tag;
    }

    public jsonRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setAllow_cache(boolean allow_cache) {
        this.allow_cache = allow_cache;
    }
}

/*
 * Logs each JSON request made through the async HTTP client: its URL when it starts, then the
 * elapsed time and the body when a JSON object or array reply or a failure arrives. onStart stores
 * the URL and start time in fields that CheckTime reads later, so these fields describe one
 * request at a time. Every failure overload first calls the caller's onCustomFailure, passing the
 * parsed error object when there is one and null otherwise. Each overload wraps its work in a
 * catch that only prints the stack trace.
 */
package pro.mbox.sdk.net;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link JsonHttpResponseHandler} with logging.
 * Used in {@link NetClient}.
 *
 */
public abstract class CustomResponseHandler extends JsonHttpResponseHandler {

    private final String TAG = CustomResponseHandler.class.getSimpleName();

    private String URL = "";
    private long startTime = -1;

    public CustomResponseHandler() {
        super();
        setUseRFC5179CompatibilityMode(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        URL = getRequestURI().toString();
        startTime = System.currentTimeMillis();
        if (URL != null) {
            Log.i(TAG, "REQUEST URL:" + URL);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        CheckTime();
        Log.i(TAG, "\nRESPONSE (s):" + response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        CheckTime();
        Log.i(TAG, "\nRESPONSE (s):" + response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        try {
            // The caller's hook runs before logging, so an exception thrown from it skips the
            // timing and response log and is only printed.
            onCustomFailure(null, statusCode);
            CheckTime();
            Log.w(TAG, "\nRESPONSE (fS):" + "URL:" + URL + "\nCODE:" + statusCode + "\nRESPONSE:" + responseString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        try {
            // Only this overload forwards the parsed error object; the String and JSONArray
            // overloads pass null.
            onCustomFailure(errorResponse, statusCode);
            CheckTime();
            Log.w(TAG, "\nRESPONSE (fO):" + errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONArray errorResponse) {
        try {
            onCustomFailure(null, statusCode);
            CheckTime();
            Log.w(TAG, "\nRESPONSE (fA):" + errorResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CheckTime() {
        if (URL != null) {
            // Elapsed milliseconds since onStart, divided by 1000 into seconds: 1500 ms is logged
            // as 1.5.
            long difference = (System.currentTimeMillis() - startTime);
            double time = TimeUnit.MILLISECONDS.convert(difference, TimeUnit.MILLISECONDS);
            time /= 1000;
            Log.i(TAG, "RESPONSE URL:" + URL + "\nTIME:" + time);
        }
    }

    /**
     * Called on every failure before the logging, with the error body only when it parsed as a
     * JSON object.
     */
    public abstract void onCustomFailure(JSONObject errorResponse, int statusCode);
}

/*
 * Wraps one AsyncHttpClient, set up with a mobile header, a 30 second timeout, redirects and an
 * optional cookie. It keeps a table of server URLs under the URL_* keys, which QueryLoader fills
 * from the init response and reads back with getUrl. get puts an inner CustomResponseHandler
 * between the client and the caller's handler. Each successful reply is stored in the SDK's
 * database helper under its request URL and then forwarded. Each failure first reaches the
 * caller's onCustomFailure, then is answered from the stored copy with status 304 and null
 * headers, or is passed on to the caller's onFailure when nothing is stored.
 */
package pro.mbox.sdk.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.mbox.sdk.MboxSdk;

/**
 * Wrapper around {@link AsyncHttpClient} with storing urls, processing response data for errors and
 * caching result for use in offline mode.
 */
public class NetClient {

    /**
     * Sent as the User-Agent unless the constructor is told to skip it.
     */
    public static final String USER_AGENT = "Web-sdk";
    public static final String URL_SERVER_TIME = "http://api.example/current_time_unix";

    public static final String URL_RADIO_STATIONS = "URL_RADIO_STATIONS";
    public static final String URL_RECOMMEND = "URL_RECOMMEND";
    public static final String URL_SOCIALS = "URL_SOCIALS";
    public static final String URL_USER_PROFILE = "URL_USER_PROFILE";
    public static final String URL_LIKES_LIST = "URL_LIKES_LIST";
    public static final String URL_LIKES_ADD = "URL_LIKES_ADD";
    public static final String URL_LIKES_DELETE = "URL_LIKES_DELETE";
    public static final String URL_DEVICES_LIST = "URL_DEVICES_LIST";
    public static final String URL_DEVICE_ADD = "URL_DEVICE_ADD";
    public static final String URL_RUBRICS = "URL_RUBRICS";
    public static final String URL_SERVICES = "URL_SERVICES";
    public static final String URL_SERVICE_PAY = "URL_SERVICE_PAY";
    public static final String URL_SERVICE_PAY_ADD = "URL_SERVICE_PAY_ADD";
    public static final String URL_FAVORITES_LIST = "URL_FAVORITES_LIST";
    public static final String URL_FAVORITES_ADD = "URL_FAVORITES_ADD";
    public static final String URL_FAVORITES_DELETE = "URL_FAVORITES_DELETE";
    public static final String URL_GENRES = "URL_GENRES";

    /**
     * Address of the first request in QueryLoader.loadBaseInfo, which reads it directly rather
     * than through urlMap.
     */
    public static String urlInit = "";

    private final AsyncHttpClient client;

    //<string_indicator, url>
    private final Map<String, String> urlMap = new HashMap<String, String>();

    /**
     * initSession must not be null; an empty string means no Cookie header is sent.
     */
    public NetClient(boolean skipUserAgent, String initSession) {
        client = new AsyncHttpClient();
        client.addHeader("X-Mobile", "1");
        client.setTimeout(30000);
        if(!skipUserAgent)
            client.setUserAgent(USER_AGENT);
        if(!initSession.equals(""))
            UpdateSession(initSession);
        // The three flags turn on redirects, relative redirects and circular redirects.
        client.setEnableRedirects(true, true, true);
    }

    public void UpdateSession(String session) {
        Log.w("UpdateSession", "cookie updated");
        // The header goes with every later request this client makes, including those from
        // QueryLoader.
        client.addHeader("Cookie", session);
    }

    public void addUrl(String key, String url) {
        // A later call with the same key replaces the stored URL.
        urlMap.put(key, url);
    }

    /**
     * To obtain url as String using key
     *
     * @param key
     * @return requested url or "" if there is no such a key
     */
    public String getUrl(String key) {
        String result = urlMap.get(key);
        // Returns "" rather than null, so a key that loadBaseInfo never filled gives an empty
        // request URL.
        return (result == null) ? "" : result;
    }

    /**
     * Making get request to server and storing result into cache if succeed.
     *
     * @param url             request url.
     * @param params          url request {@link RequestParams}
     * @param responseHandler callback {@link CustomResponseHandler#onSuccess(int, Header[], org.json.JSONObject)},
     *                        {@link CustomResponseHandler#onFailure(int, org.apache.http.Header[], Throwable, org.json.JSONObject)}
     *                        and other. Method
     *                        #onCustomFailure of {@link CustomResponseHandler} is called on every
     *                        failed request. After that cached data, if any, is passed to
     *                        #onSuccess with code 304, otherwise #onFailure is called.
     */
    public void get(final String url, RequestParams params, final CustomResponseHandler responseHandler) {

        // The inner handler gets onStart and logs through its own CustomResponseHandler base.
        // responseHandler receives only the onSuccess, onFailure and onCustomFailure calls
        // forwarded below.
        client.get(url, params, new CustomResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // Storing happens after the logging super call and before forwarding. The key is
                // the request URL alone, so requests to one URL with different params share one
                // stored entry. The third argument is a time one day (86,400,000 ms) after now.
                super.onSuccess(statusCode, headers, response);
                // Cache the response for offline use
                MboxSdk.getInstance().getDataHolder().getDbHelper().put(response.toString(), url,
                        System.currentTimeMillis() + 86400000);
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                super.onSuccess(statusCode, headers, response);
                // String bodies are stored as they arrive, without parsing.
                MboxSdk.getInstance().getDataHolder().getDbHelper().put(response, url,
                        System.currentTimeMillis() + 86400000);
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                MboxSdk.getInstance().getDataHolder().getDbHelper().put(response.toString(), url,
                        System.currentTimeMillis() + 86400000);
                responseHandler.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("Error", url + " error " + statusCode, throwable);
                // Looks up the same URL key the put calls use; null means nothing is stored for
                // it.
                String cachedResponse = MboxSdk.getInstance().getDataHolder().getDbHelper().get(url);
                Log.d("NetClient", "try to return cached data");
                if (cachedResponse == null) {
                    Log.d("NetClient", "try to return cached data..fail");
                    // If the caller keeps CustomResponseHandler's onFailure, this call runs its
                    // onCustomFailure a second time.
                    responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                    return;
                }
                // A stored array body does not parse as a JSONObject, so on this path it is
                // delivered through the String overload.
                JSONObject obj;
                try {
                    // Try to return cached data as JSONObject
                    obj = new JSONObject(cachedResponse);
                    // Status 304 with null headers marks a reply taken from the stored copy, so
                    // the caller's onSuccess must accept null headers.
                    responseHandler.onSuccess(304, null, obj);
                } catch (JSONException e) {
                    // Try to return cached data as String
                    responseHandler.onSuccess(304, null, cachedResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String errorResponse, Throwable throwable) {
                super.onFailure(statusCode, headers, errorResponse, throwable);
                Log.e("Error", url + " error " + statusCode, throwable);
                // This path never parses the stored copy, so even a stored JSON body comes back as
                // a String.
                String cachedResponse = MboxSdk.getInstance().getDataHolder().getDbHelper().get(url);
                Log.d("NetClient", "try to return cached data");
                if (cachedResponse == null) {
                    Log.d("NetClient", "try to return cached data..fail");
                    responseHandler.onFailure(statusCode, headers, errorResponse, throwable);
                    return;
                }
                // Try to return cached data as String
                responseHandler.onSuccess(304, null, cachedResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e("Error", url + " error " + statusCode, throwable);
                String cachedResponse = MboxSdk.getInstance().getDataHolder().getDbHelper().get(url);
                Log.d("NetClient", "try to return cached data");
                if (cachedResponse == null) {
                    Log.d("NetClient", "try to return cached data..fail");
                    responseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                    return;
                }
                JSONArray obj;
                try {
                    // Try to return cached data as JSONArray
                    obj = new JSONArray(cachedResponse);
                    // A stored body that parses as a JSONArray keeps that form; anything else,
                    // such as a stored object, goes to the String overload.
                    responseHandler.onSuccess(304, null, obj);
                } catch (JSONException e) {
                    // Try to return cached data as String
                    responseHandler.onSuccess(304, null, cachedResponse);
                }
            }

            @Override
            public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                // The inner failure overloads call this before the cache lookup, so the caller
                // hears of the failure even when stored data follows.
                responseHandler.onCustomFailure(errorResponse, statusCode);
            }
        });
    }
}

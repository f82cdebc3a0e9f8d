/*
 * Process-wide singleton around one OkHttpClient with 20-second connect and read timeouts and,
 * when it can be created, a small disk cache under the app cache directory. Two synchronized
 * helpers build and run a blocking GET or JSON POST, and can add a one-hour Cache-Control max-age.
 * sendAsyncRequest enqueues a prebuilt request, and cancelRequest stops queued or running calls by
 * tag. getInstance must be called first, since only it creates the client.
 */
package ru.prilania.garratra.managers;

import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ConnectionManager {

    /**
     * Created by the first getInstance call, which fixes the Context used; Contexts passed on
     * later calls are ignored.
     */
    private static ConnectionManager instance;

    private static final int MAX_AGE = 60 * 60; // read from cache for 1 hour
    private OkHttpClient client;
    private Context mContext;
    private MediaType mediaTypeJson;

    private ConnectionManager(Context context) {
        this.mContext = context;
        mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
        Cache cache = null;
        try {
            File cacheDir = new File(mContext.getCacheDir(), "http");
            // 50 * 1024 is the cache limit in bytes, 51,200 or 50 KiB. Any failure here leaves
            // cache null, and the client is then built without a cache.
            cache = new Cache(cacheDir, 50 * 1024);
        } catch (Exception e) {
            LogManager.addRecord("Could not create Cache!");
        }
        OkHttpClient.Builder clientBuiler = new OkHttpClient.Builder();
        if (cache != null) {
            clientBuiler
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .cache(cache);
        } else
            clientBuiler
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS);

        if ("prod".toLowerCase().contains("stage")) {
            final ChuckInterceptor chuckInterceptor = new ChuckInterceptor(context);
            clientBuiler.addInterceptor(chuckInterceptor);
        }
        client = clientBuiler.build();
    }

    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null)
            instance = new ConnectionManager(context);
        return instance;
    }

    /**
     * Runs the request on the calling thread. Because the method is synchronized on the instance,
     * concurrent callers run one after another. POST sends an empty JSON body; any other type
     * stays a GET.
     */
    public synchronized Response getStringFromUrl(String requestUrl,
                                                  boolean cache, HttpRequestType httpRequestType) throws IOException {
        Request.Builder request = new Request.Builder();
        request.url(requestUrl);

        if (httpRequestType == HttpRequestType.POST) {
            RequestBody body = RequestBody.create(mediaTypeJson, "");
            request.method("POST", body);
        }

        request = request.build().newBuilder();

        // A request max-age lets the cache answer with a stored response up to 3600 seconds old
        // instead of asking the server.
        if (cache)
            request.addHeader("Cache-Control", "public, max-age=" + MAX_AGE);
        return client.newCall(request.build()).execute();
    }

    /**
     * Like the method above, but with caller-supplied body and headers. headers(...) replaces
     * every header on the builder, so it must run before Cache-Control is added; in the other
     * order the cache header would be lost. For a GET the content is not sent.
     */
    public synchronized Response getStringFromUrl(String requestUrl, String content,
                                                  Headers headers, boolean cache,
                                                  HttpRequestType httpRequestType) throws IOException {
        Request.Builder request = new Request.Builder()
                .url(requestUrl);
        if (headers != null && headers.size() > 0)
            request.headers(headers);
        if (cache)
            request.addHeader("Cache-Control", "public, max-age=" + MAX_AGE);

         if (httpRequestType == HttpRequestType.POST)
         {
             RequestBody body = RequestBody.create(mediaTypeJson, content);
             // toString of POST gives "POST", the method name OkHttp expects.
             request.method(httpRequestType.toString(), body);
         }
        return client.newCall(request.build()).execute();
    }

    /**
     * Returns at once; OkHttp calls the callback from its dispatcher threads when the call
     * completes or fails.
     */
    public void sendAsyncRequest(Request request, Callback callback) throws IOException {
        client.newCall(request).enqueue(callback);
    }

    /**
     * Both lists are scanned because a call leaves the queued list once it starts running. A call
     * that has already finished is in neither list and is not touched.
     */
    public void cancelRequest(String requestTag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(requestTag))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(requestTag))
                call.cancel();
        }
    }

    /**
     * toString returns the HTTP method name, which the second getStringFromUrl passes to
     * request.method.
     */
    public enum HttpRequestType {
        GET("GET"),
        POST("POST");

        private final String type;

        HttpRequestType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}

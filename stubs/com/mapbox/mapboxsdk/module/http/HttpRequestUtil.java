// Stand-in for the Mapbox Maps SDK v9 HTTP module switch; the stand-in map fetches nothing, so this only keeps the flag.
package com.mapbox.mapboxsdk.module.http;

public final class HttpRequestUtil {
    private static boolean logEnabled = true;

    private HttpRequestUtil() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}

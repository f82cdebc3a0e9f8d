// Stand-in for the Mapbox Maps SDK v9 entry point (com.mapbox.mapboxsdk.Mapbox). The real SDK renders
// through a native GL library that cannot load on the JVM; this one keeps the token and context only.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null || !String.valueOf(instance.accessToken).equals(String.valueOf(accessToken))) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }
}

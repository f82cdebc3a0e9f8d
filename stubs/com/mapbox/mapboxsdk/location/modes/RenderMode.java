// Stand-in for the Mapbox Maps SDK v9 location render modes: how the user's location puck would be drawn.
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int NORMAL = 18;
    public static final int COMPASS = 4;

    private RenderMode() {
    }
}

// Stand-in for the Mapbox Maps SDK v9 location camera modes: whether the camera follows the user's location.
package com.mapbox.mapboxsdk.location.modes;

public final class CameraMode {
    public static final int NONE = 8;
    public static final int TRACKING_COMPASS = 32;

    private CameraMode() {
    }
}

// Stand-in for the Mapbox Maps SDK v9 LocationComponent: keeps activation, the enabled flag, the camera and
// render modes and the last location handed to it. It draws no puck; the location engine given to it
// (mapbox-android-core, a served package) is the app's own.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponent {
    private boolean activated;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;
    private LocationComponentOptions options;
    private LocationEngine locationEngine;
    private Location lastLocation;

    public void activateLocationComponent(LocationComponentActivationOptions activation) {
        activated = true;
        options = activation.options;
    }

    public void activateLocationComponent(Context context, Style style, LocationEngine engine,
                                          LocationComponentOptions options) {
        activated = true;
        this.options = options;
        this.locationEngine = engine;
    }

    /** Shown only while activated and enabled. */
    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocationComponentEnabled() {
        return activated && enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void forceLocationUpdate(Location location) {
        lastLocation = location;
    }
}

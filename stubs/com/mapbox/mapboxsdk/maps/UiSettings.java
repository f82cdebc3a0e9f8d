// Stand-in for the Mapbox Maps SDK v9 UiSettings: keeps the switches the app sets; nothing is drawn.
package com.mapbox.mapboxsdk.maps;

/**
 * Every switch starts true and changes only through its setter; the SDK's other settings, such as
 * zoom and scroll gestures, are absent here.
 */
public final class UiSettings {
    private boolean allVelocityAnimationsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;

    public void setAllVelocityAnimationsEnabled(boolean enabled) {
        allVelocityAnimationsEnabled = enabled;
    }

    public boolean isAllVelocityAnimationsEnabled() {
        return allVelocityAnimationsEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }
}

package ru.garratra;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The device's location manager, as on a phone whose GPS has a fix: each listener that registers gets the device's current
 * fix (its newest last known location) soon after, not only a later fix that moves it (registered in robolectric.properties).
 */
@Implements(LocationManager.class)
public class ShadowDeviceLocationManager extends ShadowLocationManager {
    /** A phone's GPS reports once a second: a listener that registers hears the next report. */
    private static final long REPORT_INTERVAL_MILLIS = 1000;

    @Implementation
    @Override
    protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        super.requestLocationUpdates(provider, minTime, minDistance, listener);
        reportFix(listener, Looper.myLooper());
    }

    @Implementation
    @Override
    protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
        super.requestLocationUpdates(provider, minTime, minDistance, listener, looper);
        reportFix(listener, looper == null ? Looper.myLooper() : looper);
    }

    /** At the next report, the device's current fix to the listener on its looper, if it still listens. */
    private void reportFix(LocationListener listener, Looper looper) {
        new Handler(looper).postDelayed(() -> {
            Location last = AppRun.lastFix((Application) RuntimeEnvironment.getApplication());
            if (last != null && getLocationUpdateListeners().contains(listener)) {
                Location fix = new Location(last);
                fix.setTime(System.currentTimeMillis());
                listener.onLocationChanged(fix);
            }
        }, REPORT_INTERVAL_MILLIS);
    }
}

/*
 * Replaces LocationServices' fused-client factories with a dynamic proxy. getLastLocation answers
 * with a completed Task that holds AppRun.lastFix for the application. equals, hashCode and
 * toString are answered by identity or with a fixed label, and any other method throws
 * UnsupportedOperationException.
 */
package ru.garratra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's fused location provider, which Google Play services gives and Robolectric has not: it answers the
 * device's last known location, the fix AppRun gives LocationManager (registered in robolectric.properties).
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {
    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        // The fix is looked up by the application, so a client made for any context reads the same
        // location.
        Application app = (Application) context.getApplicationContext();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (client, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation": return Tasks.forResult(AppRun.lastFix(app));
                        // Identity-based hashCode and equals let the proxy sit in sets and maps
                        // without falling into the throwing default case.
                        case "hashCode": return System.identityHashCode(client);
                        case "equals": return client == args[0];
                        case "toString": return "the device's fused location provider";
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        // The activity overload goes through the Context one, so both return the same kind of
        // proxy.
        return getFusedLocationProviderClient((Context) activity);
    }
}

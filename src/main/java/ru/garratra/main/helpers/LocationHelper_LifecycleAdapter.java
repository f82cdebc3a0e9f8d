/*
 * Routes lifecycle events to a LocationHelper so that ON_DESTROY invokes its onDestroyMain, and
 * every other event is ignored. Nothing runs on the onAny pass, and a non-null logger must approve
 * the call by name before it is made.
 */
package ru.garratra.main.helpers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LocationHelper_LifecycleAdapter implements GeneratedAdapter {
    final LocationHelper mReceiver;

    LocationHelper_LifecycleAdapter(LocationHelper receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroyMain", 1)) {
                this.mReceiver.onDestroyMain();
            }
        }
    }
}

/*
 * Connects a StickCardManager to its lifecycle owner by calling init on ON_CREATE and ignoring all
 * other events. When onAny is true it returns without acting, and when a logger is given, init
 * runs only if the logger approves it by name.
 */
package ru.garratra.metro.ui.metro_activity.bottom_stick_card;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class StickCardManager_LifecycleAdapter implements GeneratedAdapter {
    final StickCardManager mReceiver;

    StickCardManager_LifecycleAdapter(StickCardManager receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("init", 1)) {
                this.mReceiver.init();
            }
        }
    }
}

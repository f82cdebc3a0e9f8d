/*
 * Dispatches lifecycle events to a MetroMapManager: ON_CREATE calls init, ON_PAUSE calls kek and
 * ON_RESUME calls lek, with at most one of them per call since the branches are exclusive. The
 * onAny pass does nothing, and a non-null logger must approve each method by name before it runs.
 */
package ru.garratra.metro.ui.metro_activity.metro_map;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MetroMapManager_LifecycleAdapter implements GeneratedAdapter {
    final MetroMapManager mReceiver;

    MetroMapManager_LifecycleAdapter(MetroMapManager receiver) {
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
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("kek", 1)) {
                this.mReceiver.kek();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("lek", 1)) {
                this.mReceiver.lek();
            }
        }
    }
}

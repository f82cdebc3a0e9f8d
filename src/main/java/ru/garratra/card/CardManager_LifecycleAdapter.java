/*
 * Forwards lifecycle events to a CardManager: only ON_RESUME reaches it, calling onResume. The
 * catch-all pass (onAny true) does nothing, and when a logger is supplied it must approve the call
 * by method name first.
 */
package ru.garratra.card;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CardManager_LifecycleAdapter implements GeneratedAdapter {
    final CardManager mReceiver;

    CardManager_LifecycleAdapter(CardManager receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.mReceiver.onResume();
            }
        }
    }
}

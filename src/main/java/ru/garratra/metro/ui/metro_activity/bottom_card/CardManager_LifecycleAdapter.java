/*
 * Hooks a bottom-card CardManager into the lifecycle: ON_CREATE triggers its init, and no other
 * event reaches it. The onAny pass returns at once, and a supplied logger must approve "init"
 * before the call goes through.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card;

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

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("init", 1)) {
                this.mReceiver.init();
            }
        }
    }
}

/*
 * Forwards lifecycle events from a LifecycleOwner to a SocketService. ON_RESUME calls its onResume
 * and ON_DESTROY calls its onDestroy, each with the owner. Every other event, and any call with
 * onAny set, does nothing.
 */
package ru.garratra.server.socket;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SocketService_LifecycleAdapter implements GeneratedAdapter {
    final SocketService mReceiver;

    SocketService_LifecycleAdapter(SocketService receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger present the receiver method runs only if approveCall allows this
            // method name, which keeps the same call from running twice; without a logger it
            // always runs.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.mReceiver.onDestroy(owner);
            }
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                this.mReceiver.onResume(owner);
            }
        }
    }
}

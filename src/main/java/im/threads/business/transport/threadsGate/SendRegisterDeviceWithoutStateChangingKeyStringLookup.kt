package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class SendRegisterDeviceWithoutStateChangingKeyStringLookup(private val key: DIKeys) : () -> String? {
    /**
     * Queried per invocation, so a value registered after construction is still found.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

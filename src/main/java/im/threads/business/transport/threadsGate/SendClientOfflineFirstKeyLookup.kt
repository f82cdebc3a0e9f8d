package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class SendClientOfflineFirstKeyLookup(private val key: DIKeys) : () -> String? {
    /**
     * Evaluated on each call, so a replaced registration takes effect immediately.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

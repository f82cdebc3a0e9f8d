package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class SendClientOfflineSecondKeyLookup(private val key: DIKeys) : () -> String? {
    /**
     * Resolved lazily per call; nothing is cached between invocations of this lookup.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class SendMessageKeyStringLookup(private val key: DIKeys) : () -> String? {
    /**
     * Looked up at each call, so the current registration is always used.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

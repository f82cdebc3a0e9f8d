package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class GetTokenKeyStringLookup(private val key: DIKeys) : () -> String? {
    /**
     * Looked up per invocation, not cached, so later registrations are seen.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

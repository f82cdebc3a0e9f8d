package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/**
 * Looks up a String dependency by [key].
 *
 * Returns `null` when nothing is registered under the key or the
 * registered value is not a String.
 */
class OnMessageKeyStringLookup(private val key: DIKeys) : () -> String? {
    /**
     * Queried on every call, so a value registered later is picked up.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

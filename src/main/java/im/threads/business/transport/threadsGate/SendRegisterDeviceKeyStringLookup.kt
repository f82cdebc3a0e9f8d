package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.DIKeys
import im.threads.business.serviceLocator.core.ServiceLocator

/** Looks up a String dependency by [key]; `null` when missing or not a String. */
class SendRegisterDeviceKeyStringLookup(private val key: DIKeys) : () -> String? {
    /**
     * No caching here; every invocation queries ServiceLocator again by the key.
     */
    override fun invoke(): String? = ServiceLocator.getDependencyByKey(key) as? String
}

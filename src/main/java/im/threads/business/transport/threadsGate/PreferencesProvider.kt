/*
 * Function object that resolves Preferences from the service locator afresh each time, without
 * holding a reference.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.preferences.Preferences
import im.threads.business.serviceLocator.core.getServiceLocator

/** Resolves the DI-registered [Preferences]. */
object PreferencesProvider : () -> Preferences {
    override fun invoke(): Preferences {
        return getServiceLocator().resolveInstance(Preferences::class).instance as Preferences
    }
}

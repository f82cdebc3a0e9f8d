/*
 * Function object that asks the service locator for the DatabaseHolder on every call rather than
 * storing it.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.secureDatabase.DatabaseHolder
import im.threads.business.serviceLocator.core.getServiceLocator

/** Resolves the DI-registered [DatabaseHolder]. */
object DatabaseHolderProvider : () -> DatabaseHolder {
    override fun invoke(): DatabaseHolder {
        // Throws through the cast if the resolved instance is not a DatabaseHolder.
        return getServiceLocator().resolveInstance(DatabaseHolder::class).instance as DatabaseHolder
    }
}

/*
 * Function object that fetches AppInfo from the service locator on each call, keeping no cached
 * copy.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.getServiceLocator
import im.threads.business.utils.AppInfo

/** Resolves the DI-registered [AppInfo]. */
object AppInfoProvider : () -> AppInfo {
    override fun invoke(): AppInfo {
        return getServiceLocator().resolveInstance(AppInfo::class).instance as AppInfo
    }
}

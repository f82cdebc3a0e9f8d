/*
 * Function object that resolves DeviceInfo from the service locator on each call, so nothing is
 * cached here.
 */
package im.threads.business.transport.threadsGate

import im.threads.business.serviceLocator.core.getServiceLocator
import im.threads.business.utils.DeviceInfo

/** Resolves the DI-registered [DeviceInfo]. */
object DeviceInfoProvider : () -> DeviceInfo {
    override fun invoke(): DeviceInfo {
        return getServiceLocator().resolveInstance(DeviceInfo::class).instance as DeviceInfo
    }
}

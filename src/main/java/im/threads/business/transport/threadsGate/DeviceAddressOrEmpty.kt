package im.threads.business.transport.threadsGate

import im.threads.business.transport.threadsGate.responses.RegisterDeviceData

/**
 * Returns `deviceAddress` from a [RegisterDeviceData] payload, defaulting
 * to an empty string when it is missing.
 */
internal class DeviceAddressOrEmpty(private val data: RegisterDeviceData) : () -> String {
    /**
     * Reads deviceAddress on each call rather than capturing it at construction.
     */
    override fun invoke(): String = data.deviceAddress ?: ""
}

/*
 * Suspending lookups for device and install ids, either possibly null.
 */
package app.service

interface IdProvider {
    suspend fun getDeviceId(): String?
    suspend fun getInstallId(): String?
}

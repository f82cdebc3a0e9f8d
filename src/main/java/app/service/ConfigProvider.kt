/*
 * Suspending refresh, and a load that may yield no Descriptor.
 */
package app.service

import app.model.Descriptor

interface ConfigProvider {
    suspend fun refresh()
    suspend fun loadConfig(): Descriptor?
}

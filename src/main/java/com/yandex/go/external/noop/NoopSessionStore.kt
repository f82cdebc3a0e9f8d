package com.yandex.go.external.noop

import app.model.Descriptor
import app.service.ConfigProvider

/** Config provider that does nothing and has no config. */
class NoopSessionStore : ConfigProvider {
    /**
     * Does nothing, so loadConfig keeps returning null after a refresh.
     */
    override suspend fun refresh() {}
    override suspend fun loadConfig(): Descriptor? {
        return null
    }
}

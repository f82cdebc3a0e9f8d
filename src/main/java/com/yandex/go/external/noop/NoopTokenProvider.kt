package com.yandex.go.external.noop

import app.service.IdProvider

/** Provides empty device and install ids. */
class NoopTokenProvider : IdProvider {
    /**
     * Returns an empty string, never null, even though the type allows null.
     */
    override suspend fun getDeviceId(): String? {
        return ""
    }

    override suspend fun getInstallId(): String? {
        return ""
    }
}

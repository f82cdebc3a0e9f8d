package com.yandex.go.external.noop

import app.model.Toggle

/** Feature toggle that always returns false. */
class NoopFeatureFlag : Toggle {
    /**
     * Always false, so every feature behind this toggle stays off.
     */
    override fun isEnabled(): Boolean = false
}

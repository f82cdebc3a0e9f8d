/*
 * Keeps one process-wide FacepayInternal that must be assigned before any read, since reading it
 * earlier throws IllegalStateException. The Facepay.Companion config and webUrl extensions read
 * through it and share that requirement.
 */
package ru.dratevio.facepay.sdk.impl.model

import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.impl.FacepayInternal

internal object FacepayInstance {
    private var _instance: FacepayInternal? = null

    var instance: FacepayInternal
        get() {
            // The local copy makes the null check and the return use the same read.
            val value = _instance

            if (value != null) {
                return value
            }

            throw IllegalStateException("The Facepay instance has not been created.")
        }
        set(value) {
            _instance = value
        }
}

internal val Facepay.Companion.config: FacepayConfig
    get() = FacepayInstance.instance.config

internal val Facepay.Companion.webUrl: String
    get() = FacepayInstance.instance.webUrl

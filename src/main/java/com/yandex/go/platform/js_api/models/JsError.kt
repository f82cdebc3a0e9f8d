/*
 * Serializable error with a name, message and optional code, usable both as a thrown exception and
 * as encoded data.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
public class JsError(
    public val name: String,
    public override val message: String,
    public val code: Int? = null
) : Throwable(message) {

    /**
     * Replaces the default Throwable text so that output also shows name and code.
     */
    override fun toString(): String {
        return "JsError(name=$name, message=$message, code=$code)"
    }
}

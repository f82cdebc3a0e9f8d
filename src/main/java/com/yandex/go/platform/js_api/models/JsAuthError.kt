/*
 * Serializable auth error that can also be thrown, carrying a code written under the key name plus
 * a message.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JsAuthError(
    @SerialName("name")
    val errorCode: ErrorCode,
    override val message: String
) : Throwable(message) {

    /**
     * Shows only the code; the message is left out of this string.
     */
    override fun toString(): String {
        return "JsAuthError(" +
            "errorCode=$errorCode" +
            ")"
    }
}

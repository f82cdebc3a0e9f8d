/*
 * Decodes phone binding options, with absent fields defaulting to an empty number and editing
 * allowed, and maps them to PhoneParams.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable
import app.model.PhoneParams

@Serializable
class JsBindPhoneOptions(
    private val phoneNumber: String = "",
    private val disablePhoneEditing: Boolean = false,
) {
    fun toBindPhoneParams(): PhoneParams {
        return PhoneParams(phoneNumber, disablePhoneEditing)
    }
}

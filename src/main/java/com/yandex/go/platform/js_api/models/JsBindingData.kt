/*
 * Carries one service token string through kotlinx serialization; the field has no default, so it
 * is required.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
class JsBindingData(
    val serviceToken: String,
)

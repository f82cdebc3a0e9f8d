/*
 * Serializable binding result whose card id defaults to an empty string and whose rrn defaults to
 * null.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
class JsBindingResponse(
    private val cardId: String = "",
    private val rrn: String? = null,
)

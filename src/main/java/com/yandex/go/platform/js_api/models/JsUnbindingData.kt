/*
 * Serializable pair of card id and service token, compared by value.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
data class JsUnbindingData(
    val cardId: String,
    val serviceToken: String
)

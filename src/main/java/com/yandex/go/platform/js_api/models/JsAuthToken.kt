/*
 * Wraps one auth token string for kotlinx serialization; the property stays private.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
class JsAuthToken(
    private val authToken: String
)

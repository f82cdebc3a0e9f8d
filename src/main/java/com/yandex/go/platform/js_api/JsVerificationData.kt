/*
 * Serializable pair of a card id and a service token.
 */
package com.yandex.go.platform.js_api

import kotlinx.serialization.Serializable

@Serializable
class JsVerificationData(val cardId: String, val serviceToken: String)

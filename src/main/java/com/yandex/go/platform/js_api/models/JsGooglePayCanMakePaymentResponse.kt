/*
 * Serializable Google Pay answer whose private flag kotlinx.serialization still encodes.
 */
package com.yandex.go.platform.js_api.models

import kotlinx.serialization.Serializable

@Serializable
public class JsGooglePayCanMakePaymentResponse(private val canMakePayment: Boolean)

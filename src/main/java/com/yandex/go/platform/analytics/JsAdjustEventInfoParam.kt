/*
 * Deserialises Adjust event details from JSON and converts them into the app's PaymentRequest
 * model.
 */
package com.yandex.go.platform.analytics

import kotlinx.serialization.Serializable
import app.model.PaymentRequest

/**
 * Every field has a default, so JSON lacking any key still decodes: maps to empty, others to null.
 */
@Serializable
internal class JsAdjustEventInfoParam(
    private val callbackParameters: Map<String?, String?> = emptyMap(),
    private val partnerParameters: Map<String?, String?> = emptyMap(),
    private val revenue: JsAdjustEventRevenue? = null,
    private val transactionId: String? = null,
    private val callbackId: String? = null
) {
    /**
     * Passes the fields positionally; a null revenue stays null instead of becoming a Money.
     */
    fun toParam(): PaymentRequest = PaymentRequest(
        callbackParameters, partnerParameters, revenue?.toCore(),
        transactionId, callbackId
    )
}

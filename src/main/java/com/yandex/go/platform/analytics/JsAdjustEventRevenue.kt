/*
 * Deserialisable revenue amount and currency, both optional, convertible into the app's Money.
 */
package com.yandex.go.platform.analytics

import kotlinx.serialization.Serializable
import app.model.Money

@Serializable
internal class JsAdjustEventRevenue(
    private val amount: Double? = null,
    private val currency: String? = null
) {
    /**
     * Nulls pass through unchanged, so Money receives whatever JSON omitted.
     */
    fun toCore(): Money = Money(amount, currency)
}

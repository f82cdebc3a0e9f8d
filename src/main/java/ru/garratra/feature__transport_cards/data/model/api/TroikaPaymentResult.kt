/*
 * Wraps the PaymentStatus read from the JSON key status.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class TroikaPaymentResult(
    @SerializedName("status")
    val status: PaymentStatus
)

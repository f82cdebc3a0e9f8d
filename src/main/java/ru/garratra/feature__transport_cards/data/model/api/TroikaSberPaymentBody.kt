/*
 * Request body with a whole-number amount, sent under the key amount, and a card number.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class TroikaSberPaymentBody(
    @SerializedName("amount")
    val amountRub: Int,

    @SerializedName("cardNumber")
    val cardNumber: String
)

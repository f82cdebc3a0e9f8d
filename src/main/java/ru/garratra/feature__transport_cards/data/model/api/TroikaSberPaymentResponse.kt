/*
 * Holds the link string returned in the JSON key link.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class TroikaSberPaymentResponse(
    @SerializedName("link")
    val link: String
)

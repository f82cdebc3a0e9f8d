/*
 * Card details that Gson reads as the payload of TaxiCardEvent; only cardType may be null.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class ParamsCard(
    @SerializedName("cardLastDigits") val cardLastDigits: String,
    @SerializedName("cardBindingId") val cardBindingId: String,
    @SerializedName("cardType") val cardType: String?
)

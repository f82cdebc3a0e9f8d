/*
 * Gson event envelope with id and type strings that carries ParamsCard as its payload.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiCardEvent(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("payload") val payload: ParamsCard
)

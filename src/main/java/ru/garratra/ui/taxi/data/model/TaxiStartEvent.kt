/*
 * Start event envelope holding an id, a plain-string type and a ParamsTaxiStartEvent payload, read
 * by Gson.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiStartEvent(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("payload") val payload: ParamsTaxiStartEvent,
)

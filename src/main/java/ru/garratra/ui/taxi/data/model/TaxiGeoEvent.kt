/*
 * Geo event envelope holding an id, a plain-string type and a ParamsGeo payload, for Gson.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiGeoEvent(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("payload") val payload: ParamsGeo
)

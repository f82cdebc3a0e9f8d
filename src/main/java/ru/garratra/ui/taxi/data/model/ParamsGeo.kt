/*
 * Gson geo model whose coordinates are nullable, unlike the required available flag.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class ParamsGeo(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?,
    @SerializedName("available") val available: Boolean
)

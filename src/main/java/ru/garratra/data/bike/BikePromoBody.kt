package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

/**
 * Body of POST velobike/promocode: the code the user typed.
 */
data class BikePromoBody(
    @SerializedName("code")
    val code: String
)

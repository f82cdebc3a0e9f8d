/*
 * Gson maps a JSON boolean "accepted" into this holder, whose property stays reassignable after
 * parsing.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeAcceptResponse(
    @SerializedName("accepted") var accepted: Boolean
)

package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

/**
 * Answer to a new social taxi order: the number the result screen shows.
 */
data class SocialTaxiCreateOrderResponse(
    @SerializedName("orderId") val orderId: Int,
)

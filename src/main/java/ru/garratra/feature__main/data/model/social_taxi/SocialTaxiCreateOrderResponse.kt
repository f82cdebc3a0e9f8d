package ru.garratra.feature__main.data.model.social_taxi

import com.google.gson.annotations.SerializedName

/**
 * Answer to a new social taxi order: the number of the created order.
 */
data class SocialTaxiCreateOrderResponse(
    @SerializedName("orderId") val orderId: Int,
)

/*
 * Request body for creating a social-taxi order, sent by TaxiApi.postSocialTaxiOrder and
 * serialized by Gson.
 */
package ru.garratra.ui.taxi.api

import com.google.gson.annotations.SerializedName
import ru.garratra.feature__tickets.data.model.social_taxi.Point

data class OrderRequestBody(
    @field:SerializedName("fullName") val fullName: String,
    @field:SerializedName("phone") val phone: String,
    @field:SerializedName("rideTime") val rideTime: Int,
    @field:SerializedName("waitingTime") val waitingTime: Int,
    @field:SerializedName("babyChair") val babyChair: Boolean,
    @field:SerializedName("ramp") val ramp: Boolean,
    @field:SerializedName("comment") val comment: String,
    @field:SerializedName("addresses") val addresses: List<Point>,
)

/*
 * Gson wrapper mapping the JSON items array to a ride purpose list.
 */
package ru.garratra.feature__main.data.model.social_taxi

import com.google.gson.annotations.SerializedName

data class RidePurposeBodyList(
    @SerializedName("items")
    val ridesPurposeList: List<RidePurposeBody>,
)

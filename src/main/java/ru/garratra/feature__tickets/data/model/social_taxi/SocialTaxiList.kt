/*
 * Groups social taxi rides into current, planned and completed lists, plus a nextFrom string that
 * defaults to "startState".
 */
package ru.garratra.feature__tickets.data.model.social_taxi

import com.google.gson.annotations.SerializedName

data class SocialTaxiList(
    @SerializedName("current")
    val current: List<SocialTaxi>,
    @SerializedName("planned")
    val planned: List<SocialTaxi>,
    @SerializedName("completed")
    val completed: List<SocialTaxi>,
    @SerializedName("nextFrom")
    val nextFrom: String = "startState",
)

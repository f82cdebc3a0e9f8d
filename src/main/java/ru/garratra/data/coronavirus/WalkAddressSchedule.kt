/*
 * A walking schedule read through Gson for an address, with its group, person count and unom, plus
 * a nested interval.
 */
package ru.garratra.data.coronavirus

import com.google.gson.annotations.SerializedName

data class WalkAddressSchedule(
    @SerializedName("persons") val persons: Int,
    @SerializedName("address") val address: String,
    @SerializedName("group") val group: Int,
    @SerializedName("unom") val unom: Int,
    @SerializedName("schedule") val schedule: WalkingInterval
) {

    /**
     * Start, finish and days stay the raw strings from JSON, and this class does no parsing or
     * validation of them.
     */
    data class WalkingInterval(
        @SerializedName("start") val start: String,
        @SerializedName("finish") val finish: String,
        @SerializedName("days") val days: List<String>
    )
}

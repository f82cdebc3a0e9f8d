/*
 * Gson shape of an error body whose nested data object holds secondsRemains.
 */
package ru.garratra.base.data.model.api

import com.google.gson.annotations.SerializedName

data class CongestionRatingError(
    @SerializedName("data")
    val data: Data
) {
    data class Data(
        @SerializedName("secondsRemains")
        val secondsRemains: Int
    )
}

/*
 * JSON body pairing a time value and low-floor flag with stop ids, each listing its path ids.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName

data class StopsBody(
    @SerializedName("time") val time: Int,
    @SerializedName("stops") val stops: List<StopsArrayItem>,
    @SerializedName("lowFloor") val lowFloor: Boolean
) {

    data class StopsArrayItem(
        @SerializedName("id") val id: String,
        @SerializedName("pathIds") val pathIds: List<String>
    )
}

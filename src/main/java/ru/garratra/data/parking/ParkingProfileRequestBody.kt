/*
 * Request body for profile settings. Null fields are left out of the JSON unless the Gson instance
 * is set to serialize nulls.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

data class ParkingProfileRequestBody(
    @SerializedName("isPush")
    val isPush: Boolean? = null,
    @SerializedName("isActive")
    var isActive: Boolean? = null,
    @SerializedName("version")
    val version: String?
)

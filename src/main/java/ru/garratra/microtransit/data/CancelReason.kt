package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

/**
 * One entry of the cancel-reason list; the chosen id goes back in BodyCancelReason.reasonId.
 */
data class CancelReason(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
)

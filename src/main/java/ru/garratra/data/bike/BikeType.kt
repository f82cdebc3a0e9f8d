package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

/**
 * Every counter is nullable, so an absent JSON key decodes to null rather than zero.
 */
data class BikeType(
    @SerializedName("type")
    val type: String?,
    @SerializedName("available")
    val available: Int?,
    @SerializedName("freeSlots")
    val freeSlots: Int?,
    @SerializedName("standCount")
    val standCount: Int?,
    @SerializedName("imageId")
    val imageId: Int?,
    @SerializedName("fullSizeCard")
    val fullSizeCard: Boolean = true
)

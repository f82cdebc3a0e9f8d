/*
 * Holds one bike type's availability counts and image reference as read from JSON by Gson.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so fullSizeCard is the only non-null field and starts as true.
 */
data class BikeType(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("available")
    val available: Int? = null,
    @SerializedName("freeSlots")
    val freeSlots: Int? = null,
    @SerializedName("standCount")
    val standCount: Int? = null,
    @SerializedName("imageId")
    val imageId: Int? = null,
    @SerializedName("fullSizeCard")
    val fullSizeCard: Boolean = true
)

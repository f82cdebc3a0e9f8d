/*
 * Gson body carrying the single required vfhId string under that same JSON name.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitBoardBody(
    @SerializedName("vfhId")
    val vfhId: String
)

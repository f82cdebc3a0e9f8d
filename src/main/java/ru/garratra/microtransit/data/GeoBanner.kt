package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

/**
 * A banner the server offers for a place (banner/list by coordinates).
 */
data class GeoBanner(
    @SerializedName("id")
    val id: String?
)

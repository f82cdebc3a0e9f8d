/*
 * Carries the coordinates, serialized as "lat" and "lon", for a rent-end availability check.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterRentEndAvailabilityRequest(
    @SerializedName("lat")
    val lat: Double,

    @SerializedName("lon")
    val lon: Double,
)

/*
 * Wraps the rent-end verdict read from the JSON field "availability".
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterRentEndAvailabilityData(
    @SerializedName("availability")
    val availability: ScooterRentEndAvailability,
)

/*
 * Holds the ParkingFull results under the JSON key items.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

data class ParkingSearchRequest(
    @SerializedName("items")
    val items: List<ParkingFull>
)

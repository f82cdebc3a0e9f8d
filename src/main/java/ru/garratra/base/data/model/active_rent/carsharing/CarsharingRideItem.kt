/*
 * Wraps one ride under the JSON key ride, as an element of CarsharingRideDataList.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class CarsharingRideItem(
    @SerializedName("ride")
    val ride: CarsharingRideData
)

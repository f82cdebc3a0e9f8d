/*
 * Wraps one nullable id, read from the JSON key setId into zonesId.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class CarsharingZoneData(
    @SerializedName("setId") val zonesId: String?
)

/*
 * A vehicle as Gson reads it: location, plate, vfhId and model, each of which may be null.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName

data class TripVehicle(
    @SerializedName("location") val location: Location?,
    @SerializedName("plate") val plate: String?,
    @SerializedName("vfhId") val vfhId: String?,
    @SerializedName("model") val model: String?,
)

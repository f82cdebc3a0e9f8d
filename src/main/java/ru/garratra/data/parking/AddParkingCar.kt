package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

/**
 * Body of the add-car request, named as ParkingCarItem names them. numberFormat and type carry the
 * lowercase enum names, e.g. "local" and "car".
 */
data class AddParkingCar(
    @SerializedName("number") val number: String,
    @SerializedName("numberFormat") val numberFormat: String,
    @SerializedName("label") val label: String?,
    @SerializedName("type") val type: String
)

package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

/**
 * A new car for the parking profile (POST parking/car/add). The format and type are the
 * lowercase enum names, the keys those of ParkingCarItem; a null label means none.
 */
data class AddParkingCar(
    @SerializedName("number")
    val number: String,
    @SerializedName("numberFormat")
    val numberFormat: String,
    @SerializedName("label")
    val label: String?,
    @SerializedName("type")
    val type: String
)

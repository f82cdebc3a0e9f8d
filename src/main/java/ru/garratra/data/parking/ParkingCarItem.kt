/*
 * Holds a car from parking JSON, decoded by Gson and made Parcelable through Parcelize. id is its
 * only non-nullable string, and isParked is a required flag.
 */
package ru.garratra.data.parking

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingCarItem(
    @SerializedName("id")
    var id: String,
    @SerializedName("label")
    var label: String?,
    @SerializedName("number")
    var number: String?,
    @SerializedName("numberFormat")
    var numberFormat: ParkingCarNumberFormat?,
    @SerializedName("type")
    var type: ParkingCarType?,
    @SerializedName("isParked")
    val isParked: Boolean
) : Parcelable

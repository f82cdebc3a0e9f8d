/*
 * Holds one bike station's state as Gson reads it from JSON, each key named by its SerializedName.
 * Every field is nullable, so a key missing from the response leaves null rather than a value.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData

/**
 * Regular and electric bikes each get their own count, free-slot, fullness and fullness-icon
 * fields; bikeTypes is a list that may also be null.
 */
data class BikeData(
    @SerializedName("address") val address: String?,
    @SerializedName("availableBikes") val availableBikes: Int?,
    @SerializedName("availableElectricBikes") val availableElectricBikes: Int?,
    @SerializedName("freeElectricSlots") val freeElectricSlots: Int?,
    @SerializedName("freeSlots") val freeSlots: Int?,
    @SerializedName("number") val number: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("fullness") val fullness: Int?,
    @SerializedName("electricFullness") val electricFullness: Int?,
    @SerializedName("fullnessIcon") val fullnessIcon: String?,
    @SerializedName("electricFullnessIcon") val electricFullnessIcon: String?,
    @SerializedName("bikeTypes") val bikeTypes: ArrayList<String>?,
    )
    : BaseData()

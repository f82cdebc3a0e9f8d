package ru.garratra.data.velobox

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.base.data.BaseData

/**
 * Only lng has its own JSON key here. Each coordinate of exactly 0.0 counts as unset, and each one
 * falls back on its own.
 */
data class VeloboxData(
    @SerializedName("address")
    val address: String,
    @SerializedName("capacity")
    val capacity: Int,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("localTime")
    val localTime: String
) : BaseData() {
    // Falls back to the base coordinates when the own ones are unset
    override fun getLatLng(): LatLng = LatLng(
        if (lat == 0.0) latitude else lat,
        if (lng == 0.0) longitude else lng
    )
}

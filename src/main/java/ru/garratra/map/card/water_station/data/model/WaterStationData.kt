package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList
import ru.garratra.telemetry.data.model.api.Location

/**
 * Данные о Водной станции
 */
data class WaterStationData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: ShipType,
    @SerializedName("details") val details: String?,
    @SerializedName("name") val name: String,
    @SerializedName("photo") val photo: List<String>? = null,
    @SerializedName("schema") val schema: List<String>? =null,
    @SerializedName("location") val location: Location,
    @SerializedName("todayOpeningHours") val todayOpeningHours: TodayOpeningHours,
    @SerializedName("schedule") val schedule: Schedule,
    @SerializedName("address") val address: String,
    @SerializedName("transfers") val transfers: PersistentList<Transfer>
)

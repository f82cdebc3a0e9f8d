package ru.garratra.data.busterminal

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * A bus terminal shown on the map and in its card; id, name, coordinates and routeEvent come from
 * BaseData.
 */
data class BusTerminal(
    @SerializedName("address")
    val address: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("workTime")
    val workTime: String?
) : BaseData()

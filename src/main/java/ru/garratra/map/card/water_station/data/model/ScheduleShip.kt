/*
 * Gson-mapped schedule entry linking a Ship to its absolute and relative times, ticket, position,
 * changes and route, of which only ship and relative are non-null types.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class ScheduleShip(
    @SerializedName("ship")
    val ship: Ship,
    @SerializedName("absolute")
    val absolute: ScheduleTime?,
    @SerializedName("ticket")
    val ticket: Ticket?, // optional
    @SerializedName("position")
    val position: Position?,
    @SerializedName("changes")
    val changes: Changes?,
    @SerializedName("relative")
    val relative: RelativeScheduleTime,
    @SerializedName("route")
    val route: Route?


)

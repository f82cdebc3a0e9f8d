/*
 * Callback contract for a station line list: it reports station taps, departure taps that carry a
 * schedule, and station selection with its position.
 */
package ru.garratra.map.card.ui.adapters

import ru.garratra.map.card.water_route.data.model.WaterRoute

interface WaterRouteStationLineListener {
    fun showStationClicked(stationId: String)
    fun departureClicked(schedule: WaterRoute.Dock.Schedule)
    fun stationSelected(
        stationId: String,
        nextDockId: String?,
        position: Int,
    )
}

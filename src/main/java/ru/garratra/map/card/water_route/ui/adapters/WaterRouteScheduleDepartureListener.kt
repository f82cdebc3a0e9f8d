/*
 * Receives the schedule entry of a departure row tapped while not passed.
 */
package ru.garratra.map.card.water_route.ui.adapters

import ru.garratra.map.card.water_route.data.model.WaterRoute

interface WaterRouteScheduleDepartureListener {
    fun onDepartureClicked(schedule: WaterRoute.Dock.Schedule)
}

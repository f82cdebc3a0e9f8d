/*
 * Pairs a chosen dock schedule with a route number that may be null.
 */
package ru.garratra.map.card.water_route.data.model

data class RouteShipDetailsRequest(
    val schedule: WaterRoute.Dock.Schedule,
    val routeNumber: String?,
)

package ru.garratra.metro_old.data

/**
 * Wraps a list of RouteResult entries and adds no behaviour.
 */
data class SubwayRoute(
    val results: List<RouteResult>
)

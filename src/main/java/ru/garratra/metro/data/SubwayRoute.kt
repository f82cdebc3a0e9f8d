/*
 * Wraps a list of route results as one route response object.
 */
package ru.garratra.metro.data

data class SubwayRoute(
    val results: List<RouteResult>
)

/*
 * One station on a train route, with arrival and departure kept as plain strings.
 */
package ru.garratra.data.stop.train

data class RoutePathStop(
    var stationId: String,
    var stationTitle: String,
    var stationPopularTitle: String,
    var arrival: String,
    var departure: String
)

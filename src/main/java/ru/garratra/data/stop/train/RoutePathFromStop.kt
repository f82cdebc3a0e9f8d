/*
 * Groups a route's name and number with its list of RoutePathStop entries.
 */
package ru.garratra.data.stop.train

import java.util.ArrayList

data class RoutePathFromStop(
    var name: String,
    var number: String,
    var trainStations: ArrayList<RoutePathStop>
)

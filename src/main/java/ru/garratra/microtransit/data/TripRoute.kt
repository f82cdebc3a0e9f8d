/*
 * Route payload holding an optional encoded polyline and an optional time.
 */
package ru.garratra.microtransit.data

data class TripRoute(val encodedPolyline: String?,
                     val time: Int?)

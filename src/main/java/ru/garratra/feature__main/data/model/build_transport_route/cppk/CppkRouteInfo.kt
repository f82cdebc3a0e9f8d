/*
 * Immutable value holding a route's local date-time, start and end names and ids, express flag and
 * train number.
 */
package ru.garratra.feature__main.data.model.build_transport_route.cppk

import java.time.LocalDateTime

data class CppkRouteInfo(
    val date: LocalDateTime,
    val startName: String,
    val endName: String,
    val startId: String,
    val endId: String,
    val isExpressAllowed: Boolean,
    val trainNumber: String
)

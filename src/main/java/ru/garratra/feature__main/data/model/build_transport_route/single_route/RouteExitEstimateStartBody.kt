/*
 * Body holding an optional minutesBefore value, null when constructed without arguments.
 */
package ru.garratra.feature__main.data.model.build_transport_route.single_route

class RouteExitEstimateStartBody(val minutesBefore: Int? = null)

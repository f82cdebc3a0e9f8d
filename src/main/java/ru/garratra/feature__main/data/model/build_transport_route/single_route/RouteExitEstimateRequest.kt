/*
 * Pairs a request code and route id with nullable estimate data.
 */
package ru.garratra.feature__main.data.model.build_transport_route.single_route

data class RouteExitEstimateRequest(
    val requestCode: String,
    val routeExitEstimateData: RouteExitEstimateData?,
    val routeId: String
)

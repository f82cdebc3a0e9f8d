/*
 * Bundles a stop with its optional schedule, transfers, features, route stops and map coordinates.
 */
package ru.garratra.feature__metro.data.model.stop

data class StopDetails(
    val stop: Stop,
    val schedule: String?,
    val transfers: List<ShortStop>,
    val features: List<Feature>,
    val routeStops: List<RouteStop>,
    val lat: Double,
    val lon: Double,
) {
    /**
     * True only when the stop's route type is MCC or MCD; any other type gives false.
     */
    fun isMCCorMCD(): Boolean {
        return when (stop.route.type) {
            RouteType.MCC, RouteType.MCD -> true
            else -> false
        }
    }
}

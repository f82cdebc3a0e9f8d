/*
 * Holds a stop and route with per-route lists of integer times.
 */
package ru.garratra.card.view.stop.predictions

class Stop(
    val stopId: String,
    val routeId: String,
    val data: Array<Data>
) {

    class Data(
        val routeId: String,
        val times: List<Int>
    )
}

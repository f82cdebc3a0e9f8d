/*
 * Router settings; maxWaypoints is nullable, so the limit may be absent.
 */
package ru.garratra.feature__main.data.model.route

data class RouterParams(
    val maxWaypoints: Int?
)

/*
 * Search entry whose query and coordinates can be reassigned after creation.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import ru.garratra.core.Coordinates

data class SearchItem(
    var query: String,
    val descDestination: String = "",
    var coordinates: Coordinates? = null
) {
    /**
     * Null coordinates count as undefined, just like empty ones.
     */
    fun isCoordinatesUndefined() = coordinates?.isEmpty() ?: true
}

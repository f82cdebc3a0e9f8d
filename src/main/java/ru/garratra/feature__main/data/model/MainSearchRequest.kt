/*
 * Bundles a search request: a request code plus optional coordinates, address, target and current
 * query.
 */
package ru.garratra.feature__main.data.model

import ru.garratra.core.Coordinates

data class MainSearchRequest(
    val requestCode:  String,
    val coordinates: Coordinates? = null,
    val address : String? = null,
    val isBuildingTransportRoute : Boolean = false,
    val target : Int? = null,
    val currentQuery: String?) {
}

/*
 * Bundles the short stop list with flags for favorites, enabled geolocation and a stop error.
 */
package ru.garratra.feature__main.data.model.dashboard

import ru.garratra.feature__main.data.model.stop.StopShort

data class StopsViewerRequest(
    val stops: List<StopShort>,
    val isFavorites: Boolean,
    val isGeoEnabled: Boolean,
    val hasStopError: Boolean
)

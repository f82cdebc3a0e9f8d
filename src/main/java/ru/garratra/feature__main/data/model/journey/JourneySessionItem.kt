/*
 * Immutable pairing of a route result with its start, finish and intermediate addresses, plus a
 * current step index.
 */
package ru.garratra.feature__main.data.model.journey

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

data class JourneySessionItem(
    val journey: RouteResults.RouteResultItem,
    val pointsData: PointsData,
    val currentStep: Int
) {
    /**
     * Waypoints is a PersistentList, so it cannot be changed in place; any update yields a new
     * list.
     */
    data class PointsData(
        val startPoint: Address,
        val finishPoint: Address,
        val waypoints: PersistentList<Address>,
    )
}

/*
 * Nests immutable data classes describing a route history: one history item pairs aggregate
 * statistics and a total count with a persistent list of journeys. Each journey holds its start,
 * finish and waypoint points, its own statistics and a route result.
 */
package ru.garratra.feature__profile.data.model

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class RouteHistory {

    /**
     * Nothing here ties totalCount to journeys.size, since each is set separately by whoever
     * builds the item.
     */
    data class RouteHistoryItem(
        val statistic: JourneysStatisticItem,
        val journeys: PersistentList<FullJourneysItem>,
        val totalCount: Int,
    )

    data class FullJourneysItem(
        val id: String,
        val startedAt: Int,
        val finishedAt: Int,
        val distance: Int,
        val points: JourneyPointsItem,
        val statistic: JourneysStatisticItem,
        val data: RouteResults.RouteResultItem
    )

    data class JourneysStatisticItem(
        val emissions: Double,
        val calories: Double,
        val footStepDistance: Int,
        val time: Int
    )

    data class JourneyPointsItem(
        val start: AddressPointResponseItem,
        val finish: AddressPointResponseItem,
        val waypoints: PersistentList<AddressPointResponseItem>
    )

    /**
     * reachedAt is nullable, so a point can exist without an arrival value.
     */
    data class AddressPointResponseItem(
        val lng: Double,
        val lat: Double,
        val address: String,
        val reachedAt: Int?
    )
}

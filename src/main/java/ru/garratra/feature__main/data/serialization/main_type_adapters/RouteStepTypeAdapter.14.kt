package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Adapter for the sealed RouteResults.RouteResultItem.RouteStep hierarchy, built on
 * SealedClassJsonAdapter with no constructor arguments.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>(
) {



    /**
     * Flat holder for one step's fields, typed with RouteResultsBody classes rather than
     * RouteResults ones. Time, distance, departure time and stepType are non-null; every other
     * field may be null.
     */
    private data class WaypointProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val index: Int?,
    )
}

package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep type. In the car step proxy below, only timeInSecond,
 * distance, departDateTime and stepType have non-null types. Every other field, including vehicle,
 * priceInCent, encodedPolyline and parking, is nullable and may hold null.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Holds the fields of a car route step.
    private data class CarRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val vehicle: RouteResultsBody.RouteResultItem.RouteStep.Vehicle?,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val priceInCent: Int?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val parking: RouteResultsBody.RouteResultItem.RouteStep.Parking?,
    )
}

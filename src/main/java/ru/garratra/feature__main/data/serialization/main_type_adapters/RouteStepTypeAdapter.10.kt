package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep type, built on SealedClassJsonAdapter. Its
 * SubwayRouteStepProxy takes lines and stations as RouteResults model types but stop, station,
 * transport and metadata fields as RouteResultsBody types. Only hallNumberIcon and the fields
 * after stepType may be null.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Holds the fields of a subway route step.
    private data class SubwayRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val lines: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>,
        val stations: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayStation>,
        val hallNumberIcon: String?,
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
        val priceInCent: Int?,
    )

}

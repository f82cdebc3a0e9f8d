package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep hierarchy. Its private bicycle proxy mixes domain Station
 * fields with RouteResultsBody API types. A proxy cannot be built without timeInSecond, distance,
 * departDateTime, stepType and infrastructureSegmentList, because those are non-nullable; every
 * other field may be null.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteStep>() {

    // Carries the fields of a bicycle route step.
    private data class BicycleRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val startStation: RouteStep.BicycleRouteStep.Station?,
        val finishStation: RouteStep.BicycleRouteStep.Station?,
        val stepType: String,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
        val price: Float?,
        val priceInCent: Int?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?
    )

}

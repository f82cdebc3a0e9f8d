package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Line
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the domain sealed type RouteStep. The subway transfer proxy below uses the
 * API-side classes nested in RouteResultsBody rather than domain types. In that proxy only
 * departure time, duration, distance and stepType are non-null; every station, stop, line,
 * transport, metadata and polyline field may be absent.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Private holder for the fields of a subway transfer step.
    private data class SubwayTransferProxy(
        val departDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val distance: Int,
        val stepType: String,
        val startStationRoute: RouteStation?,
        val finishStationRoute: RouteStation?,
        val isTransition: Boolean?,
        val lines: PersistentList<Line>?,
        val transferFrom: RouteStop?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
    )

}

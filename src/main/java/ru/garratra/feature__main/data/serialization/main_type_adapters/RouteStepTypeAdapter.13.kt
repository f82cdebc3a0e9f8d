package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for RouteStep, built on SealedClassJsonAdapter. The MCD train proxy uses
 * RouteResultsBody API types for stations, stops, lines and transport, not the RouteResults domain
 * types. Only departure time, duration, distance, step type and route are required. Everything
 * else, including both price fields, may be null.
 */
class RouteStepTypeAdapter() : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Carries the fields of an MCD train route step during serialization.
    private data class TrainMCDRouteStepProxy(
        val departDateTime: LocalDateTime,
        val timeInSecond: Seconds,
        val distance: Int,
        val stepType: String,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val lines: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.Line>?,
        val route: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val price: Price?,
        val priceInCent: Int?
    )
}

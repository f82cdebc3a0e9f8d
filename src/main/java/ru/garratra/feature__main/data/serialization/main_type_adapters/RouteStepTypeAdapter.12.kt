package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep type. Its taxi proxy takes field types from
 * RouteResultsBody, not from RouteResults. Operator, both addresses and departDateTime are
 * non-nullable there, while price and priceInCent are both nullable, so a step may carry either,
 * both or neither.
 */
class RouteStepTypeAdapter :
    SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Private data holder that keeps a taxi route step's fields together.
    private data class TaxiRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val operator: RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator,
        val price: Float?,
        val priceInCent: Int?,
        val startAddress: String,
        val finishAddress: String,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
    )

}

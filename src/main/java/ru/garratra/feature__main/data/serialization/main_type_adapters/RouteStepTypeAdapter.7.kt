package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * Adapter for the sealed RouteStep hierarchy, built on SealedClassJsonAdapter. Its private proxy
 * mixes domain types (stops, mcdLines) with RouteResultsBody API types (stations, transferTo,
 * startStop, transport, metadata). The first eight fields are non-null. Those from startStation
 * onward are nullable, including the polyline, both price fields and the arriveBy, depart and
 * arrival times.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    // Private nested proxy that carries the fields of a public transport route step.
    private data class PublicTransportRouteStepProxy(
        val timeInSecond: Seconds,
        val waitTime: Long,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stops: PersistentList<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop>,
        val type: RouteType,
        val mcdLines: PersistentList<RouteResults.RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>,
        val stepType: String,
        val startStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStation: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val price: Price?,
        val priceInCent: Int?,
        val arriveBy: LocalDateTime?,
        val depart: Seconds?,
        val arrival: Seconds?
    )

}

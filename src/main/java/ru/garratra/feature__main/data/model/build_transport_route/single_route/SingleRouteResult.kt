/*
 * Models the outcomes of a single route as a sealed set of variants: three singleton states with
 * no data, and data classes that restore a route build with its points and filters, carry an
 * on-way journey, or name a card to show by id, stop id or taxi results. Because the class is
 * sealed, an exhaustive when expression must cover each variant.
 */
package ru.garratra.feature__main.data.model.build_transport_route.single_route

import java.time.LocalDateTime

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.journey.JourneySession

/**
 * результаты сингл маршрута
 *
 * */
sealed class SingleRouteResult {

    /**
     * Each object is a single shared instance, so these states hold no data and compare by
     * identity.
     */
    object Default : SingleRouteResult()
    object HideCard : SingleRouteResult()
    object RestoreRoute : SingleRouteResult()

    data class RestoreMainBuildTransportRoute(val routePoints: List<Address>,val filters: List<FilterCategory>) : SingleRouteResult()

    /**
     * The var field can change after construction and still takes part in equals and hashCode.
     */
    data class OnWayCardFromId(val routeId: String, val routeTime: Int?, val departAt: Long?, var notificationStopExit: Boolean = false) : SingleRouteResult()

    data class OnWay(
        val session: JourneySession?,
        val routeResults: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val strict: Boolean,
        val filters: List<FilterCategory>
    ) : SingleRouteResult()

    data class ShowStopCard(val stopId: StopId) : SingleRouteResult()

    data class ShowStationCard(val stationId: String) : SingleRouteResult()

    data class ShowScooterCard(val id: String) : SingleRouteResult()

    data class ShowBikeCard(val id: String) : SingleRouteResult()

    data class ShowCarsharingCard(val id: String) : SingleRouteResult()

    data class ShowParkingCard(val id: String) : SingleRouteResult()

    data class ShowTaxiCard(val taxiResults: TaxiResults) : SingleRouteResult()

    /**
     * Every parameter has a default, so ShowScheduleCard() is valid, with isCloseCard true and all
     * others null.
     */
    data class ShowScheduleCard(val stopId: StopId? = null, val toId: String? = null, val fromId: String? = null, val name: String? = null, val isCloseCard: Boolean = true, val departureDateTime: LocalDateTime? = null, val trainTypes: List<String>? = null) : SingleRouteResult()
}

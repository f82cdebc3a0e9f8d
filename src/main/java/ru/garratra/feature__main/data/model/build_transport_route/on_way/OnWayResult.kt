/*
 * Defines a closed set of outcomes, each case carrying only the data it needs: a single id for the
 * card cases, lists of Address route points for restoring or setting routes, or a route item with
 * a point and step for adding a point. Because the class is sealed, a when expression over it can
 * be checked for exhaustiveness, so a new case must be handled wherever such a when exists.
 */
package ru.garratra.feature__main.data.model.build_transport_route.on_way

import com.mapbox.mapboxsdk.geometry.LatLng
import java.time.LocalDateTime
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

sealed class OnWayResult {

    /**
     * Carries no data, so it is a singleton object rather than a data class.
     */
    object ExitOnWay : OnWayResult()

    data class ShowParkingCard(val id: String) : OnWayResult()

    data class ShowBikeCard(val id: String) : OnWayResult()

    data class ShowCarsharingCard(val id: String) : OnWayResult()

    data class ShowScooterCard(val id: String) : OnWayResult()

    data class RestoreMainBuildTransportRoute(
        val routePoints: List<Address>
    ) : OnWayResult()

    data class ShowTaxiCard(val taxiResults: TaxiResults) : OnWayResult()

    data class ShowStationCard(val stationId: String) : OnWayResult()

    /**
     * currentStep is a plain Int with no range check here.
     */
    data class AddPoint(
        val routePoints: List<Address>,
        val routeResults: RouteResults.RouteResultItem,
        val point: LatLng,
        val currentStep: Int
    ) : OnWayResult()

    data class ShowStopCard(val stopId: StopId) : OnWayResult()

    /**
     * Every field has a default, so ShowScheduleCard() with no arguments is valid, leaving all
     * nullable fields null and isCloseCard true.
     */
    data class ShowScheduleCard(
        val stopId: StopId? = null,
        val toId: String? = null,
        val fromId: String? = null,
        val name: String? = null,
        val isCloseCard: Boolean = true,
        val departureDateTime: LocalDateTime? = null,
        val trainTypes: List<String>? = null
    ) : OnWayResult()

    data class SetMainBuildTransportRoute(
        val routePoints: List<Address>,
        val routeId: String
    ) : OnWayResult()

    /**
     * Unlike ShowScheduleCard, all five fields must be supplied, since none has a default.
     */
    data class RestoreSingleRoute(
        val routeResult: RouteResults.RouteResultItem,
        val routePoints: List<Address>,
        val exitEstimate: Boolean,
        val strict: Boolean,
        val filters: List<FilterCategory>
    ) : OnWayResult()

    data class ShowFinishedJourney(
        val journeyId: FinishedJourneyId
    ) : OnWayResult()
}

/*
 * Models every state of a single-route card as one sealed hierarchy, so a consumer can match each
 * case exhaustively. MainState holds the build request and acts as the hub: each of its factory
 * methods returns a navigation state. That state copies the request's requestCode as requestKey
 * and keeps the MainState itself as mainState. GoToAnotherCardState can then chain to a further
 * result while keeping the same key and MainState. The other states carry forecast or sale-info
 * updates, session and cancel signals, or an error with its context.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult.ShowScheduleCard
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult.ShowStopCard
import ru.garratra.feature__main.data.model.route.ForecastAllByStops

sealed class SingleRouteCardState {

    object Idle : SingleRouteCardState()

    data class MainState(
        val request: SingleBuildTransportRouteRequest
    ) : SingleRouteCardState() {
        /**
         * Wraps the stop id in a ShowStopCard result, and isCloseCard on the new state keeps its
         * default of true.
         */
        fun goToStopState(stopId: StopId): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestCode,
                result = ShowStopCard(stopId = stopId),
                mainState = this
            )
        }

        /**
         * Every parameter is optional, and nulls pass straight into ShowScheduleCard. isCloseCard
         * goes both into the result and onto the returned state, so the two flags always match.
         */
        fun goToScheduleState(
            stopId: StopId? = null,
            fromId: String? = null,
            toId: String? = null,
            name: String? = null,
            isCloseCard: Boolean = true,
            departureDateTime: LocalDateTime? = null,
            trainTypes: List<String>? = null
        ): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestCode,
                result = ShowScheduleCard(
                    stopId = stopId,
                    fromId = toId,
                    toId = fromId,
                    name = name,
                    isCloseCard = isCloseCard,
                    departureDateTime = departureDateTime,
                    trainTypes = trainTypes
                ),
                mainState = this,
                isCloseCard = isCloseCard
            )
        }

        /**
         * Does the same wrapping as the stop and schedule helpers but for any result the caller
         * builds, and isCloseCard stays true.
         */
        fun goToAnotherCardState(
            result: SingleRouteResult
        ): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = this.request.requestCode,
                result = result,
                mainState = this
            )
        }

        /**
         * Booking uses its own state type, which has no isCloseCard flag.
         */
        fun goToBookingCardState(
            result: SingleRouteResult
        ): GoToBookingCardState {
            return GoToBookingCardState(
                requestKey = this.request.requestCode,
                result = result,
                mainState = this
            )
        }
    }

    object GoToStartSession : SingleRouteCardState()

    object InitUiAfterCancel : SingleRouteCardState()

    /**
     * Both fields default to null, so either list can be sent without the other.
     */
    data class UpdateUIState(
        val forecastList: PersistentList<ForecastAllByStops>? = null,
        val cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>? = null
    ) : SingleRouteCardState()

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: SingleRouteResult,
        val mainState: MainState,
        val isCloseCard: Boolean = true
    ) : SingleRouteCardState() {
        /**
         * Keeps this state's requestKey and mainState but does not copy isCloseCard, so a chained
         * state always has true.
         */
        fun goToAnotherCardState(result: SingleRouteResult) = GoToAnotherCardState(
            requestKey = requestKey,
            result = result,
            mainState = mainState
        )
    }

    data class GoToBookingCardState(
        val requestKey: String,
        val result: SingleRouteResult,
        val mainState: MainState
    ) : SingleRouteCardState()

    /**
     * routeId is nullable, while mainState and request are both required and stored separately
     * even though MainState holds its own request.
     */
    data class ExitEstimatePlannedJourneyIntersectsError(
        val errorMessage: String,
        val routeId: String?,
        val mainState: MainState,
        val request: SingleBuildTransportRouteRequest,
        val isPlannedJourneyCausedError: Boolean
    ) : SingleRouteCardState()
}

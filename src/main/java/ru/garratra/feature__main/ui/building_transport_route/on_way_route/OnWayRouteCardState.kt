/*
 * Holds the states of the on-way route card as immutable values. MainState keeps the route request
 * and the optional sale info. Each of its transition methods builds a new state that carries
 * request.requestCode as the key, plus the MainState itself, so a later state can always get back
 * to it. The navigation states pair that key with an OnWayResult that says which card to open
 * next. UserLocation, ReceiveForecast, AddPoint and the error states also wrap MainState rather
 * than replace it.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import com.mapbox.mapboxsdk.geometry.LatLng

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.feature__main.data.model.route.ForecastAllByStops

sealed class OnWayRouteCardState {
    object Idle : OnWayRouteCardState()

    /**
     * The hub state: every other state except Idle keeps a reference to one MainState, and
     * transitions create new objects without changing this one.
     */
    data class MainState(
        val request: OnWayRouteRequest,
        val cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>? = null
    ) : OnWayRouteCardState() {
        fun goToAnotherCardState() = GoToAnotherCardState(request.requestCode, this)
        fun goToBookingCardState(result: OnWayResult) = GoToBookingCardState(request.requestCode, result, this)

        fun updateForecasts(forecastsByStop: PersistentList<ForecastAllByStops>) =
            ReceiveForecast(forecastsByStop, this)

        fun addPoint(point: LatLng) = AddPoint(this, point)

        /**
         * Every parameter is optional: the defaults give a schedule card with no stop, ids, name,
         * time or train types, and isCloseCard set to true. The arguments are passed to
         * ShowScheduleCard by position, so their order must match that constructor.
         */
        fun goToScheduleState(
            stopId: StopId? = null,
            fromId: String? = null,
            toId: String? = null,
            name: String? = null,
            isCloseCard: Boolean = true,
            departureDateTime: LocalDateTime? = null,
            trainTypes: List<String>? = null
        ) =
            GoToScheduleState(
                request.requestCode,
                OnWayResult.ShowScheduleCard(
                    stopId,
                    toId,
                    fromId,
                    name,
                    isCloseCard,
                    departureDateTime,
                    trainTypes
                ),
                this
            )

        fun goToStationState(stationId: String): GoToStationState {
            return GoToStationState(
                request.requestCode,
                OnWayResult.ShowStationCard(
                    stationId = stationId
                ),
                this
            )
        }

        fun goToStopState(stopId: StopId): GoToStopState {
            return GoToStopState(
                request.requestCode,
                OnWayResult.ShowStopCard(
                    stopId = stopId
                ),
                this
            )
        }
    }

    data class UserLocation(val coordinates: Coordinates? = null, val mainState: MainState) : OnWayRouteCardState() {
        /**
         * copy keeps the same mainState and replaces only the coordinates, so passing null clears
         * a known location. The return type is the base class.
         */
        fun updateCoordinates(coordinates: Coordinates?): OnWayRouteCardState = this.copy(coordinates = coordinates)
        fun goToAnotherCardState() = GoToAnotherCardState(mainState.request.requestCode, mainState)
        /**
         * Drops the location and returns the wrapped MainState unchanged.
         */
        fun backToMainState() = mainState
    }

    /**
     * A null forecastList is allowed and is the default.
     */
    data class ReceiveForecast(val forecastList: PersistentList<ForecastAllByStops>? = null, val mainState: MainState) : OnWayRouteCardState()

    data class JourneyInProgressExistsError(val currentRouteId: String?, val mainState: MainState) : OnWayRouteCardState()

    data class JourneyCorruptedError(val message: String?, val mainState: MainState) : OnWayRouteCardState() {
        /**
         * Restores the previous route only when routeResult, routePoints and strict are all
         * non-null. notificationStopExit and filters are passed on as they are, even when null.
         * For example, if routeResult and routePoints are set but strict is null, the whole chain
         * yields null and the result falls back to ExitOnWay.
         */
        fun tryRestorePreviousCard(): GoToPreviousCard {
            val result = mainState.request.routeResult?.let { routeResult ->
                mainState.request.run {
                    routePoints?.let { routePoints ->
                        strict?.let { strict ->
                            OnWayResult.RestoreSingleRoute(
                                routeResult,
                                routePoints,
                                notificationStopExit,
                                strict,
                                filters
                            )
                        }
                    }
                }
            } ?: OnWayResult.ExitOnWay

            return GoToPreviousCard(mainState.request.requestCode, result, mainState)
        }
    }

    data class AddPoint(val mainState: MainState, val point: LatLng) : OnWayRouteCardState()
    data class GoToAnotherCardState(val requestKey: String, val mainState: MainState) : OnWayRouteCardState()
    data class GoToBookingCardState(val requestKey: String, val result: OnWayResult, val mainState: MainState) : OnWayRouteCardState()
    data class GoToPreviousCard(val requestKey: String, val result: OnWayResult, val mainState: MainState) : OnWayRouteCardState()
    data class GoToScheduleState(val requestKey: String, val result: OnWayResult, val mainState: MainState) : OnWayRouteCardState() {
        /**
         * Reuses this state's requestKey and mainState, so a station card opened from the schedule
         * keeps the same key and can return to the same MainState.
         */
        fun goToStationState(stationId: String) =
            GoToStationState(
                requestKey,
                OnWayResult.ShowStationCard(
                    stationId = stationId
                ),
                mainState
            )
    }
    data class GoToStationState(val requestKey: String, val result: OnWayResult, val mainState: MainState) : OnWayRouteCardState()
    data class GoToStopState(val requestKey: String, val result: OnWayResult, val mainState: MainState) : OnWayRouteCardState()
}

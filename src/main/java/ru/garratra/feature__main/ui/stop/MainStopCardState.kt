/*
 * Models the stop card's screen as immutable states: idle, failed loading, and a main state
 * holding the request, the stop and the expanded and header flags. The main state builds the auth,
 * share, report and go-to-another-card states, and each of these keeps the main state it was built
 * from. Every change goes through copy, so each update yields a new value and leaves the old one
 * untouched.
 */
package ru.garratra.feature__main.ui.stop

import android.net.Uri
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopCardRequest
import ru.garratra.feature__main.data.model.stop.StopCardResult
import timber.log.Timber

sealed class MainStopCardState {

    object Idle : MainStopCardState()
    object LoadingFailed : MainStopCardState()

    data class MainState(
        val request: StopCardRequest,
        val stop: Stop,
        val isExpanded: Boolean,
        val isHeaderSetup: Boolean = false
    ) : MainStopCardState() {

        /**
         * Copies the stop with only the favorite flag flipped, so calling this twice gives back
         * the starting value.
         */
        fun switchFavorite() = copy(
            stop = stop.copy(isInFavorites = !stop.isInFavorites)
        )

        fun toShareState(url: Uri) = ShareState(url, this)

        fun toAuthState() = AuthState(this)

        fun toReportState() = ReportState(this)

        fun setupExpanded(isExpanded: Boolean) = copy(
            isExpanded = isExpanded
        )

        /**
         * Only ever sets the flag to true; nothing here clears it short of building a new
         * MainState.
         */
        fun setupHeader() = copy(
            isHeaderSetup = true
        )

        /**
         * The stop id is passed twice, once as the id and once as its string value.
         */
        fun goToScheduleState() = GoToAnotherCardState(
            request.requestKey,
            StopCardResult.ShowScheduleCard(stop.id, stop.id.stringValue),
            this
        )

        /**
         * The route mode follows the expanded flag: an expanded card asks for Full and a collapsed
         * one for Common, while routePathId, stop id and coordinates pass through unchanged.
         */
        fun toGoToRouteState(routePathId: RoutePathId): GoToAnotherCardState {
            Timber.d("toGoToRouteState: routePathId=$routePathId, stopId=${stop.id}, coordinates=${stop.coordinates}, isExpanded=$isExpanded")
            val card = if (isExpanded) {
                StopCardResult.ShowRouteCard(routePathId, stop.id, stop.coordinates, MainStopRouteMode.Full)
            } else {
                StopCardResult.ShowRouteCard(routePathId, stop.id, stop.coordinates, MainStopRouteMode.Common)
            }
            return GoToAnotherCardState(
                request.requestKey,
                card,
                this
            )
        }

        fun goToBuildRouteState(address: Address) = GoToAnotherCardState(
            request.requestKey,
            StopCardResult.ShowBuildRouteCard(address),
            this
        )
    }

    data class AuthState(
        val mainState: MainState
    ) : MainStopCardState()

    data class ShareState(
        val url: Uri,
        val mainState: MainState
    ) : MainStopCardState()

    data class ReportState(
        val mainState: MainState
    ) : MainStopCardState()

    /**
     * Holds the key copied from the originating request, the result to deliver and the main state
     * it was built from.
     */
    data class GoToAnotherCardState(
        val requestKey: String,
        val result: StopCardResult,
        val mainState: MainState
    ) : MainStopCardState()
}

/*
 * Models the main dashboard card as a sealed set of states: Idle before any data, MainState
 * holding the loaded stops, stories, messages, transport cards and display flags, and three states
 * that each wrap a MainState. MainState builds two of those wrappers itself, so moving to another
 * state keeps the loaded data.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.DashboardRequest
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.stop.StopShort

sealed class MainDashboardCardState {
    object Idle : MainDashboardCardState()

    /**
     * Carries the MainState in effect when loading failed, so a failure does not discard already
     * loaded data.
     */
    data class LoadingFailed(val mainState: MainState) : MainDashboardCardState()

    data class MainState(
        val request: DashboardRequest,
        val stops: PersistentList<StopShort>,
        val hasStopError: Boolean = false,
        val showNearScooters: Boolean,
        val showNearBicycles: Boolean,
        val userServices: UserServices,
        val stories: PersistentList<Story>,
        val transportMessages: PersistentList<TransportMessagesData.TransportMessage>,
        val transportCards: PersistentList<TransportCard>,
        val showTransportCards: Boolean,
        val showFavoriteStops: Boolean = false,
        val isHeaderSetup: Boolean = false,
        val isAuthorized: Boolean,
    ) : MainDashboardCardState() {

        /**
         * Returns a copy with only isHeaderSetup changed to true and leaves the receiver
         * untouched.
         */
        fun setupHeader(): MainState {
            return copy(isHeaderSetup = true)
        }

        fun addTransportCard(isVirtualTroikaEnabled: Boolean): AddNewTransportCardState {
            return AddNewTransportCardState(
                mainState = this,
                isVirtualTroikaEnabled = isVirtualTroikaEnabled,
            )
        }
        /**
         * The requestKey comes from this state's request, tying the result to the request that
         * built this dashboard.
         */
        fun goToAnotherCardState(result: DashboardResult): GoToAnotherCardState {
            return GoToAnotherCardState(
                requestKey = request.requestKey, result = result, mainState = this
            )
        }
    }

    /**
     * Keeps the MainState to return to, plus the flag passed to addTransportCard.
     */
    data class AddNewTransportCardState(
        val mainState: MainState,
        val isVirtualTroikaEnabled: Boolean,
    ) : MainDashboardCardState()

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: DashboardResult,
        val mainState: MainState,
    ) : MainDashboardCardState()
}

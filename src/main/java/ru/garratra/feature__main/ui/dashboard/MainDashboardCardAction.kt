/*
 * Closed set of actions for the dashboard card, each one a BaseAction; the data classes carry a
 * payload, while the objects are payload-free singletons compared by identity.
 */
package ru.garratra.feature__main.ui.dashboard

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.dashboard.DashboardRequest
import ru.garratra.feature__main.data.model.dashboard.DashboardResult

sealed class MainDashboardCardAction : BaseAction {
    /**
     * isHeaderSetup defaults to false, so callers pass only the request unless they set the flag
     * explicitly.
     */
    data class Loading(
        val request: DashboardRequest,
        val isHeaderSetup: Boolean = false,
    ) : MainDashboardCardAction()

    data class ShowStopDetails(val dashboardResult: DashboardResult) : MainDashboardCardAction()

    object ShowMoreUserServices : MainDashboardCardAction()

    object Update : MainDashboardCardAction()

    object SetupHeader : MainDashboardCardAction()

    data class BackToMainState(
        val mainState: MainDashboardCardState.MainState,
    ) : MainDashboardCardAction()

    object AddNewTransportCard : MainDashboardCardAction()
}

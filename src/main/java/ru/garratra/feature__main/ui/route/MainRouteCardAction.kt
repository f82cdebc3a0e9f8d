/*
 * Defines the closed set of route card actions, each a BaseAction value. Actions without data are
 * singleton objects, while data classes carry a load request, a list position, a stop id or stop,
 * a main state, or a direction. Because the class is sealed, a when over it can be exhaustive
 * without an else branch.
 */
package ru.garratra.feature__main.ui.route

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.route.Direction
import ru.garratra.feature__main.data.model.route.RouteCardRequest
import ru.garratra.feature__main.data.model.route.Stop

sealed class MainRouteCardAction : BaseAction {

    /**
     * Objects carry no data, so every use of one is the same instance.
     */
    object SetupHeader : MainRouteCardAction()

    /**
     * Data classes compare by their fields, so two StartLoading values with equal requests are
     * equal.
     */
    data class StartLoading(val request: RouteCardRequest) : MainRouteCardAction()

    object UpdateForecasts : MainRouteCardAction()

    object ExpandMessage : MainRouteCardAction()

    object SwapDirectionPath : MainRouteCardAction()

    data class ExpandFirstStopBlock(val position: Int) : MainRouteCardAction()

    data class ExpandLastStopBlock(val position: Int) : MainRouteCardAction()

    data class CheckStop(val stopId: StopId) : MainRouteCardAction()

    object ClickReport : MainRouteCardAction()

    object ClickShare : MainRouteCardAction()

    object ClickFavorite : MainRouteCardAction()

    data class ClickStopSchedule(val stopId: StopId) : MainRouteCardAction()

    data class ClickStop(val stop: Stop) : MainRouteCardAction()

    data class BackToMainState(val mainState: MainRouteCardState.MainState) : MainRouteCardAction()

    data class SelectDirection(val direction: Direction) : MainRouteCardAction()
}

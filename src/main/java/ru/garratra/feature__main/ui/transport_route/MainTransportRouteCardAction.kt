/*
 * Three actions for the transport route card, sealed so a when over them can be exhaustive.
 */
package ru.garratra.feature__main.ui.transport_route

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.route.RouteCardRequest

sealed class MainTransportRouteCardAction : BaseAction {

    object SetupHeader : MainTransportRouteCardAction()

    /**
     * Carries the route request to load.
     */
    data class StartLoading(val request: RouteCardRequest) : MainTransportRouteCardAction()

    object ClickGo : MainTransportRouteCardAction()
}

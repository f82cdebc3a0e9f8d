/*
 * Holds one throwable and, when post() is called, publishes it as an ErrorWithExit event on the
 * view model's listener.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.base.core.base.Events

internal class ErrorWithExitPoster(private val viewModel: OnWayRouteCardViewModel, private val e: Throwable) {
    fun post() {
        viewModel.eventListener.postValue(Events.ErrorWithExit(e))
    }

}

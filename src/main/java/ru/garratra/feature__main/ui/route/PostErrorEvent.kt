/*
 * Wraps the exception in Events.Error and posts it to the view model's event listener.
 */
package ru.garratra.feature__main.ui.route

import ru.garratra.base.core.base.Events

class PostErrorEvent(
    private val model: MainRouteCardViewModel,
    private val e: Exception,
) {
    suspend operator fun invoke() {
        model.eventListener.postValue(Events.Error(e))
    }
}

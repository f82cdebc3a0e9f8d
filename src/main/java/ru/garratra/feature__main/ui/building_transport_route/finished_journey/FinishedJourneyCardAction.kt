/*
 * Defines three parameterless actions as singleton objects under a sealed BaseAction hierarchy, so
 * a `when` over them can be exhaustive.
 */
package ru.garratra.feature__main.ui.building_transport_route.finished_journey

import ru.garratra.base.core.base.BaseAction

sealed class FinishedJourneyCardAction : BaseAction {
    object SetupHeader : FinishedJourneyCardAction()
    object ClickClose : FinishedJourneyCardAction()
    object ClickRoutes : FinishedJourneyCardAction()
}

/*
 * Lists the user actions the stop card can emit as a closed set of BaseAction subtypes: clicks
 * that need no data are singleton objects, while actions carrying a route path, an expand flag or
 * a main state are data classes, so they compare by value.
 */
package ru.garratra.feature__main.ui.stop

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.RoutePathId

/**
 * Being sealed lets a when over these actions be exhaustive without an else branch.
 */
sealed class MainStopCardAction : BaseAction {
	object SetupHeader : MainStopCardAction()
	object ClickFavorite : MainStopCardAction()
	object ClickBuildRoute : MainStopCardAction()
	object ClickShare : MainStopCardAction()
	object ClickReport : MainStopCardAction()
	object ClickSchedule : MainStopCardAction()
	data class ClickRoute(
		val routePathId: RoutePathId
	) : MainStopCardAction()
	data class OnExpandStateChanged(
		val isExpanded: Boolean
	) : MainStopCardAction()
	data class BackToMainState(
		val mainState: MainStopCardState.MainState
	) : MainStopCardAction()
}

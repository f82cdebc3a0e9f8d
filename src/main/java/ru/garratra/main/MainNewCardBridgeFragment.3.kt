package ru.garratra.main

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults.Result.RouteStateType
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment
import ru.garratra.main.helpers.ActiveRentManager
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.dihelpers.DiDependencyResolver

class MainNewCardBridgeFragment : BaseFragment(R.layout.fragment_main_new_card_bridge) {

  /**
   * Clears the route, the new cards, the search objects layer and the transport lines from the map.
   */
  private fun commonDismiss(fragment: MainNewCardBridgeFragment) {
    // With no map, route clearing is skipped but the remaining cleanup still runs.
    fragment._mapActionsRouter.getMap(fragment.requireContext())?.let {
      MapRouteUtils.clearRouteOnMap(fragment.requireContext(), it)
    }
    fragment._mapActionsRouter.setLayersButtonsMargin()
    fragment.hideNewCards()
    MapHelpersKit.searchObjectsLayerHelper?.deleteLayer(fragment.requireContext())
    MapHelpersKit.transportLines.removePolyLinesAndMarkers(fragment.requireContext())
  }

  private fun updateCommonRouteCardData(
    routeTime: Seconds?,
    card: OnWayRouteCardFragment,
    routeStatus: OnWayRoutesResults.Result.RouteStateType? = null,
    departTimeString: String? = null,
    departAt: Long? = null,
    sessionId: String
  ) {
    when (routeStatus) {
      RouteStateType.RESERVATION_FOR_PROLONGATION_REQUESTED,
      RouteStateType.RESERVATION_FOR_RENT_REQUESTED -> {
        // Only a reservation-requested state with a depart time shows the exit reminder; other
        // states leave it unchanged.
        if (departTimeString != null) {
          MapHelpersKit.mapButtonsRouteManager.updateWayRouteHomeExitReminderTime(departTimeString)
          MapHelpersKit.mapButtonsRouteManager.setWayRouteHomeExitReminderVisible()
        }
      }
      else -> Unit
    }

    // The cast yields null when the provider is not an ActiveRentManager, so only the passed-in
    // values are used.
    val activeRentManager = DiDependencyResolver.getActiveRentProvider(requireActivity()) as? ActiveRentManager
    // Stored route time for this session wins over routeTime. With neither, the mode starts at 0
    // seconds. For example, a stored 600 and a routeTime of 900 give 600.
    val currentSeconds = activeRentManager?.getRouteResulById(sessionId)?.time ?: routeTime?.value ?: 0
    // An explicit departAt wins over the one stored for the session.
    MapHelpersKit.mapButtonsHelper.setOnWayMode(Seconds.of(currentSeconds),
        updateMapGestureStatus = { isNeed ->
          card.updateReminderStopExitMode(isNeed)
        },
        departAt = departAt ?: activeRentManager?.getRouteResulById(sessionId)?.departAt)
    MapHelpersKit.cardManager.removeOrHideCurrentCard()
    MapHelpersKit.cardManager.clearRouteState()
    card.show(parentFragmentManager, "OnWayRouteCardFragment")

    MapHelpersKit.mapButtonsRouteManager.setOnWayExitClicked { card.onExitButtonClicked() }
    MapHelpersKit.mapButtonsHelper.setOnWayBackClicked { card.onBackButtonClicked() }
    MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("OnWayRouteCardFragment()")
  }

  private fun hideNewCards(clearBackstack: Boolean = true) {
    // Searches the activity's fragment manager, so every card bottom sheet in the activity is
    // dismissed, not only this fragment's children.
    requireActivity().supportFragmentManager.fragments
        .filterIsInstance<BaseCardsBottomSheetDialogFragment>()
        .forEach { it.dismiss() }
    if (clearBackstack) {
      _backstack.clear()
    }
  }

}

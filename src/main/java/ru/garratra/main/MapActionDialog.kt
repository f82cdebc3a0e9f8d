/*
 * Shows a list dialog of actions for a map point taken from the fragment arguments, then runs the
 * chosen action through the shared map helpers and the main view model. fullListMode picks the
 * item array, and onClick checks it again to map the tapped index to an action, so the two must
 * agree for an index to mean the item shown. In the full list, indexes 0 and 1 open a
 * route-building card seeded with the point, 2 shares a short link and 3 starts picking a
 * favourite type. In the reduced list only index 0 acts, as share.
 */
package ru.garratra.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mapbox.mapboxsdk.geometry.LatLng
import java.io.Serializable
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.Address
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.main.data.CardType
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.conversation.AddMessageActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.PendingFavoriteSelection

/**
 * The view model is held from construction and receives the showCard calls for both route actions;
 * newInstance is the path that also fills in the point.
 */
class MapActionDialog(private val _mainViewModel: MainViewModel) : DialogFragment(),
    DialogInterface.OnClickListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            AlertDialog.Builder(requireContext())
        // Cleared each time the dialog is built, before any item can be tapped.
        MapHelpersKit.routeHelper.linkViewModel = null
        // R.array.map_actions is used when no route is being followed and no public transport
        // route card is shown, otherwise R.array.map_actions_on_way; this fragment is the click
        // listener for both.
        builder.setTitle(null)
            .setItems(
                if (fullListMode()) R.array.map_actions
                else R.array.map_actions_on_way,
                this
            )

        return builder.create()
    }

    override fun onClick(dialogInterface: DialogInterface, action: Int) {
        // Read under the same key that newInstance writes; it is null when no arguments were set,
        // which the route and favourite branches skip and share passes on.
        val point: LatLng? = arguments?.getParcelable("POINT")

        // In the reduced list only index 0 has an action, so any other index does nothing.
        if (!fullListMode()) {
            if (action == 0) {
                share(point)
            }

            return
        }

        when (action) {
            0 /* Маршрут отсюда */ -> {
                MainBuildingTransportRouteCardFragment.clearTimeInfo()
                // point.toString() gives the text "null" when no point was passed, so this event
                // is still reported.
                Analytics.reportEvent("route_by_tapping_from", point.toString())

                // Unlike the "route here" branch, search and single mode are reset whatever card
                // is current, and the dashboard buttons are hidden.
                MapHelpersKit.cardManager.resetSearchQuery()
                MapHelpersKit.cardManager.singleModeActive(false)
                MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                point?.let {
                    Analytics.reportEvent("route_by_tapping")
                    // The card gets a one-item list holding the tapped point, named by its
                    // latitude text, plus a tag that differs from the other route branch only in
                    // its text.
                    _mainViewModel.showCard(
                        CardType.BuildTransportRouteCard(
                            mutableListOf(
                                Address(
                                    Coordinates(it.latitude, it.longitude),
                                    "${it.latitude}"
                                )
                            ), "is_from_map_from_here"
                        )
                    )
                }
            }
            1 /* Маршрут сюда */ -> {
                MainBuildingTransportRouteCardFragment.clearTimeInfo()
                Analytics.reportEvent("route_by_tapping_to", point.toString())

                // Search and single mode are kept while the dashboard card is showing, and the
                // dashboard buttons are never hidden here.
                if (MapHelpersKit.cardManager.currentCard !is DashBoardCardView) {
                    MapHelpersKit.cardManager.resetSearchQuery()
                    MapHelpersKit.cardManager.singleModeActive(false)
                }
                point?.let {
                    Analytics.reportEvent("route_by_tapping")
                    _mainViewModel.showCard(
                        CardType.BuildTransportRouteCard(
                            mutableListOf(
                                Address(
                                    Coordinates(it.latitude, it.longitude),
                                    "${it.latitude}"
                                )
                            ), "is_from_map_here"
                        )
                    )
                }
            }
            2 /* Поделиться */ -> {
                share(point)
            }
            // Without a point nothing happens.
            3 /* Добавить в избранное */ -> point?.let { chooseFavoriteType(it) }
        }
    }

    private fun disposeExistingRoute() {
        // снимаем выделение маркера
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.routeHelper.dispose()
        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
    }

    private fun addNewConversation(point: LatLng?, ctx: Context) {
        if ((ctx.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(requireActivity(), ActivityRequestHandler.RC_LOGIN)
        } else {
            with(Intent(activity, AddMessageActivity::class.java)) {
                putExtra("conversation_location_lat", point?.latitude as Serializable?)
                putExtra("conversation_location_lon", point?.longitude as Serializable?)
                (ctx as Activity).startActivityForResult(this, ActivityRequestHandler.RC_ADD_MESSAGE)
            }
        }
    }

    /**
     * Each coordinate is cut to its first 9 characters, sign and decimal point included:
     * 55.75582612 and 37.6173 give "55.755826,37.6173". A null point gives "null,null".
     */
    private fun share(point: LatLng?) {
        DeepLinkHelper.shareWithShortLink(
            requireContext(),
            "point",
            "${point?.latitude}".take(9) + "," + "${point?.longitude}".take(9),
            "coordinate"
        )
    }

    private fun chooseFavoriteType(point: LatLng) {
        // The camera moves before the guest check, so it moves on both paths.
        MapHelpersKit.mapUiHelper.moveCameraToPosition(requireContext(), point, false)
        PendingFavoriteSelection.set(point.latitude, point.longitude)
        // Если пользователь гость – то на AuthActivity, выбранная точка сохранена в PendingFavoriteSelection
        if ((requireContext().applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_CHOOSE_FAVORITE_TYPE)
            return
        }

        // For signed-in users the location button is hidden and locked hidden, the other map
        // buttons are hidden, and then the favourite type card opens with the raw coordinates.
        MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
        MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton = true
        MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(false)
        MapHelpersKit.cardManager.showChooseFavoriteTypeCard(point.latitude, point.longitude)

    }

    /**
     * True only when no route is being followed and the current card is not a public transport
     * route card; both onCreateDialog and onClick call it.
     */
    private fun fullListMode() =
        !MapHelpersKit.routeHelper.onWay && MapHelpersKit.cardManager.currentCard !is PublicTransportRouteCard

    companion object {
        /**
         * Stores the point as a parcelable under "POINT", the key that onClick reads.
         */
        fun newInstance(point: LatLng, mainViewModel: MainViewModel): MapActionDialog {
            val fragment = MapActionDialog(mainViewModel)
            val args = Bundle()
            args.putParcelable("POINT", point)
            fragment.arguments = args
            return fragment
        }
    }
}

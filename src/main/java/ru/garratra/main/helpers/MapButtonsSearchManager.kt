/*
 * Runs the map screen's search buttons. It handles clicks on the organization-search back and
 * close buttons and the scan-by-QR button, and exposes visibility setters for other helpers. Most
 * work goes to the shared helpers reached through MapHelpersKit (card manager, toolbar, search,
 * route and map-buttons helpers), so the class keeps only the activity, the view holder and the
 * view model. showSearchFragment first hides the dashboard card or leaves single mode, then resets
 * the fragment container and adds a search fragment. The close button undoes this: it pops cards,
 * restores the toolbar and buttons, deletes the search layer, and disposes the search and route
 * helpers.
 */
package ru.garratra.main.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import ru.garratra.R
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.core__android.gone
import ru.garratra.custom.Tooltip
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info.UniversalScooterQRScannerActivity
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class MapButtonsSearchManager(
    private val ctx: Activity,
    private val viewHolder: MapButtonsViewHolder,
    private val mainViewModel: MainViewModel
) : View.OnClickListener {

    /**
     * Tooltip attached to the layers button inside layersLayout, stored under the "layersTooltip"
     * preference key; onSearchClick hides it.
     */
    private val layersTooltip: Tooltip = Tooltip.Builder()
        .viewGroup(ctx.findViewById<ViewGroup>(R.id.layersLayout))
        .setObjectID(R.id.main__map___layers)
        .tooltipMessage(ctx.getString(R.string.tip_layers_text))
        .preference("layersTooltip")
        .direction(0)
        .build()


    /**
     * This instance is the listener for all three buttons, so onClick tells them apart by view id;
     * the search-and-favorites list starts out visible.
     */
    init {
        viewHolder.orgsSearchCloseButton.setOnClickListener(this)
        viewHolder.orgsSearchBackButton.setOnClickListener(this)
        viewHolder.searchScooterByQrButton.setOnClickListener(this)

        viewHolder.searchAndFavorites.setVisibility(View.VISIBLE)
    }

    /**
     * Any id other than the three registered ones is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.orgsSearchCloseButton -> {
                // Search mode is torn down before the route helper is disposed.
                disposeSearchMode()
                MapHelpersKit.getRouteHelper().dispose()
            }

            R.id.orgsSearchBackButton -> ctx.onBackPressed()
            R.id.searchScooterByQrButton -> checkCameraPermissionForQRScan()
            else -> {}
        }
    }

    fun showSearchFragment(forWalk: Boolean) {
        // In single mode, single mode is turned off and the dashboard buttons are hidden.
        // Otherwise a dashboard card on top is made hideable and then hidden, in that order.
        if (MapHelpersKit.getCardManager().singleMode) {
            MapHelpersKit.getMapButtonsHelper().singleModeDisable()
            hideDashboardButtons()
        } else {
            if (MapHelpersKit.getCardManager().currentCard is DashBoardCardView) {
                val view: DashBoardCardView =
                    MapHelpersKit.getCardManager().currentCard as DashBoardCardView
                view.setBehaviorHideable(true)
                view.hide()
            }
        }
        // getFragmentView is called twice here and both calls are expected to return the same
        // container view.
        MapHelpersKit.getMapUiHelper().getFragmentView(ctx).visibility = View.VISIBLE
        val fragmentView = MapHelpersKit.getMapUiHelper().getFragmentView(ctx)
        // The cast requires the container's parent to be a CoordinatorLayout and throws
        // ClassCastException otherwise; a zero top margin puts the container at the top of that
        // layout.
        val params = fragmentView.layoutParams as CoordinatorLayout.LayoutParams
        params.topMargin = 0
        fragmentView.layoutParams = params
        fragmentView.requestLayout()
        MapHelpersKit.getToolbarHelper().removeToolbar(null)
        // true adds the walk search fragment; false adds the general one with a null argument.
        if (forWalk) {
            MapHelpersKit.getSearchHelper().addWalkSearchFragment()
        } else {
            MapHelpersKit.getSearchHelper().addSearchFragment(null)
        }
    }

    fun hideDashboardButtons() {
        viewHolder.searchAndFavorites.gone()
    }

    /**
     * Pops the current card, which must be a DefaultBaseCardView or the cast throws. If the newly
     * uncovered card is a SearchOrganizationsCardView it is popped too, so an organization card
     * opened from the results list leaves both cards removed.
     */
    private fun disposeSearchMode() {
        MapHelpersKit.getCardManager().removeAndPopPrevious(
            MapHelpersKit.getCardManager().currentCard as DefaultBaseCardView
        )
        if (MapHelpersKit.getCardManager().currentCard is SearchOrganizationsCardView) {
            MapHelpersKit.getCardManager().removeAndPopPrevious(
                MapHelpersKit.getCardManager().currentCard as DefaultBaseCardView
            )
        }
        MapHelpersKit.getToolbarHelper().setSearchBarVisibility(View.VISIBLE)
        MapHelpersKit.getToolbarHelper().removeToolbar(null)
        MapHelpersKit.getMapButtonsHelper().changeButtonsVisibility(true)
        MapHelpersKit.getMapButtonsSearchManager()
            .setOrgsSearchButtonsVisibility(View.GONE)
        SearchLayerHelper.deleteLayer(ctx)
        MapHelpersKit.getSearchHelper().dispose()
    }

    /**
     * Asking for the first time and a previous denial both lead to the system request. A disabled
     * permission shows the custom dialog instead. The scanner activity starts only when the
     * permission is already granted.
     */
    private fun checkCameraPermissionForQRScan() {
        PermissionsUtils.checkPermission(
            ctx,
            Manifest.permission.CAMERA,
            object : PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestCameraPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestCameraPermission()
                }

                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(ctx)
                }

                override fun onPermissionGranted() {
                    UniversalScooterQRScannerActivity.startActivity(ctx)
                }
            })
    }


    /**
     * The system reports the answer to the activity's onRequestPermissionsResult with request code
     * 35; this method does not open the scanner itself.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            ctx,
            arrayOf(Manifest.permission.CAMERA),
            35
        )
    }

    fun onSearchClick() {
        layersTooltip.hide()
        mainViewModel.showCard(CardType.SearchCard())
    }

    fun setOrgsSearchButtonsVisibility(visibility: Int) {
        viewHolder.orgsSearchBackButton.visibility = visibility
    }

    fun setOrgsSearchCloseButtonVisibility(visibility: Int) {
        viewHolder.orgsSearchCloseButton.visibility = visibility
    }

    /**
     * Turns the top-left button into a close button whose click goes back and then restores the
     * drawer button. The tag lets other code recognize this state, and the button stays GONE until
     * something else shows it.
     */
    fun setCloseSearchButton() {
        viewHolder.topLeftFab.setImageResource(R.drawable.ic_icon_close_fill)
        viewHolder.topLeftFab.setOnClickListener {
            ctx.onBackPressed()
            MapHelpersKit.getMapButtonsHelper().setOpenDrawerButton()
        }
        viewHolder.topLeftFab.tag = CLOSE_SEARCH_BUTTON_TAG
        viewHolder.topLeftFab.visibility = View.GONE
    }

    fun setSearchScooterQrButtonVisibility(visibility: Int, context: Context) {
        // The 3 dp top padding is set only when showing the button; hiding it leaves the padding
        // as it was.
        if (visibility == View.VISIBLE) {
            viewHolder.searchScooterByQrButton.setPadding(
                0, Utils.dp2px(context.resources, 3f).toInt(),
                0, 0
            )
        }
        viewHolder.searchScooterByQrButton.visibility = visibility
    }

    fun setSearchParksButton(isEnabled: Boolean) {}

    companion object {
        const val CLOSE_SEARCH_BUTTON_TAG: String = "CLOSE_SEARCH_BUTTON_TAG"
    }
}

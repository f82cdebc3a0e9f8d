/*
 * Manages the floating buttons laid over the map screen: zoom, layers, a shared top-left button
 * whose icon, click handler and tag change with the screen mode, the near-place close button, and
 * the search and favorites block. Every view lookup runs during construction, and init wires the
 * click listeners, shows the layers tooltip and pushes top-anchored buttons below the status bar.
 * Location, parking and route behaviour go to three managers that share this class's view holder,
 * so all of them edit the same views. When a card's peek height changes, the button container's
 * bottom margin is animated to match. Afterwards, overlap checks decide whether the map control
 * and user-location buttons stay visible.
 */
package ru.garratra.main.helpers

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.TOP

import io.reactivex.processors.PublishProcessor

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.data.model.Address
import ru.garratra.card.view.scooter.ScooterHistoryCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.time.Seconds
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.custom.Tooltip
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.favorites.place_map_address.MainFavoritesPlaceMapAddressFragment
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.LayersActivity
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.map.buttons.FavoriteTransportButtonView
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.profile.BikeProfileActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterFinishedRideView
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

import timber.log.Timber

/**
 * Registers itself as the click listener for the zoom and layers ids, and is DIAware so that `by
 * instance()` properties resolve from the activity's container.
 */
class MapButtonsHelper(private val ctx: Activity, private val mainViewModel: MainViewModel) :
    View.OnClickListener, DIAware {
    /**
     * The empty subDI block inherits every binding of the activity's closest container and adds
     * none of its own; displayFormat and cardEvents are resolved lazily from it on first use.
     */
    override val di: DI by subDI(closestDI(ctx)) {}
    private val displayFormat: DisplayFormat by instance()

    /**
     * The activity's content view must already be set when this helper is created, because this
     * initializer and init look up views by id.
     */
    private val viewHolder: MapButtonsViewHolder = MapButtonsViewHolder(ctx.findViewById(R.id.map_buttons))

    /**
     * Nullable because the layout may lack this view; callers reach it through safe calls.
     */
    val favoriteTransportButtonView: FavoriteTransportButtonView? = ctx.findViewById(R.id.favoriteTransportButtonView)

    /**
     * Shared event stream; in this class only HideCard is published, from the single-view close
     * button.
     */
    private val cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    val layersTooltip: Tooltip
    private val routeManager: MapButtonsRouteManager

    private val locationManager: MapButtonLocationManager
    private var parkingManager: MapButtonParkingManager

    var lockHideUserLocationButton: Boolean = false

    /**
     * Guests and users who do not exist are sent to login with RC_FAVORITES_LOGIN, which lets the
     * activity's result handling recognise the return; everyone else gets the favorites card
     * directly.
     */
    fun onFavoriteClick() {
        Analytics.reportEvent("tap_favorite")
        when {
            (ctx.applicationContext as MGPApplication).userIsGuestOrNotExist() -> AuthActivity.showAuth(ctx, ActivityRequestHandler.RC_FAVORITES_LOGIN)
            else -> mainViewModel.showCard(CardType.FavoriteCard)
        }
    }

    /**
     * Clears cached time info before opening the route card, so it does not show times from an
     * earlier route. The destination list holds one address built from the place's coordinates and
     * name, and the "is_from_map_here" tag is passed as is.
     */
    fun onFavoritePlaceClick(favoritePlace: FavoritePlace) {
        MainBuildingTransportRouteCardFragment.clearTimeInfo()
        mainViewModel.showCard(
            CardType.BuildTransportRouteCard(
                mutableListOf(
                    Address(
                        Coordinates(
                            favoritePlace.coordinates.latitude,
                            favoritePlace.coordinates.longitude
                        ),
                        favoritePlace.name
                    )
                ),
                "is_from_map_here"
            )
        )
    }

    /**
     * Order matters: the tooltip and managers must exist before later calls in this block use
     * them, and the margin adjustment reads layout params that the views already have.
     */
    init {
        layersTooltip = Tooltip.Builder().viewGroup(ctx.findViewById(R.id.layersLayout)).setObjectID(R.id.main__map___layers)
            .tooltipMessage(ctx.getString(R.string.tip_layers_text)).preference("layersTooltip")
            .direction(0).build()

        // All three managers receive the same viewHolder, so visibility changes made by them and
        // by this class act on shared views.
        locationManager = MapButtonLocationManager(ctx, viewHolder)
        parkingManager = MapButtonParkingManager(ctx, viewHolder, mainViewModel)
        routeManager = MapButtonsRouteManager(ctx, viewHolder, mainViewModel)

        // Inside apply, `this` is the view holder, so `this@MapButtonsHelper` is needed to
        // register the helper itself as the listener.
        viewHolder.apply {
            increaseZoomButton.setOnClickListener(this@MapButtonsHelper)
            decreaseZoomButton.setOnClickListener(this@MapButtonsHelper)
            layersButton.setOnClickListener(this@MapButtonsHelper)
            topLeftFab.setOnClickListener(this@MapButtonsHelper)
            topLeftFab.visibility = View.GONE
            btnCloseNearPlace.setOnClickListener(this@MapButtonsHelper)
        }

        layersTooltip.show()

        increaseTopMarginsWithStatusBarHeight()
        viewHolder.layersButton.setIconResource(ru.garratra.feature__main.R.drawable.main__map___layers)
        viewHolder.layersButton.iconTint = ColorStateList.valueOf(ctx.getColor(R.color.white))
        viewHolder.increaseZoomButton.visibility = View.VISIBLE
        viewHolder.decreaseZoomButton.visibility = View.VISIBLE
        viewHolder.mapControlButtons.visibility = View.GONE

        // Runs after listeners and visibility were set on the earlier view references. onClick
        // handles both the main__map___zoom_* ids and the increase/decreaseZoomButton ids, so
        // either set of views dispatches correctly.
        viewHolder.increaseZoomButton = ctx.findViewById(R.id.main__map___zoom_in)
        viewHolder.decreaseZoomButton = ctx.findViewById(R.id.main__map___zoom_out)
    }

    /**
     * Clones the container's constraints, adds the status bar height to each top-anchored view's
     * current top margin, then applies the result. For example, a 24px status bar and a 16px
     * margin give 40px. Views whose params are not MarginLayoutParams start from 0. Because it
     * reads the margins it writes, a second call would add the height again.
     */
    private fun increaseTopMarginsWithStatusBarHeight() {
        val statusBarHeight: Int = Utils.getStatusBarHeight(ctx)
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewHolder.container)
        constraintSet.setMargin(R.id.btnTopLeft, TOP, ((viewHolder.topLeftFab.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + statusBarHeight)
        viewHolder.topLeftFab.visibility = View.GONE
        constraintSet.setMargin(
            R.id.btnCloseNearPlace,
            TOP,
            statusBarHeight + ((viewHolder.btnCloseNearPlace.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // Unlike the others, priceParking gets a fixed 16dp plus the status bar height instead of
        // building on its existing margin.
        constraintSet.setMargin(R.id.priceParking, TOP, Utils.dp2px(ctx.resources, 16f).toInt() + statusBarHeight)
        // layersLayout is found through the activity rather than the view holder.
        constraintSet.setMargin(
            R.id.layersLayout,
            TOP,
            statusBarHeight + ((ctx.findViewById<View>(R.id.layersLayout).layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        constraintSet.setMargin(
            R.id.routeButtonsBar,
            TOP,
            statusBarHeight + ((viewHolder.routeButtonsBar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        constraintSet.setMargin(
            R.id.orgsSearchBackButton,
            TOP,
            statusBarHeight + ((viewHolder.orgsSearchBackButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        constraintSet.setMargin(
            R.id.orgsSearchCloseButton,
            TOP,
            statusBarHeight + ((viewHolder.orgsSearchCloseButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        constraintSet.setMargin(
            R.id.onWayRouteTimeBar,
            TOP,
            statusBarHeight + ((viewHolder.onWayRouteTimeBar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        constraintSet.setMargin(
            R.id.exitOnWay,
            TOP,
            statusBarHeight + ((viewHolder.onWayExitButton.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // Writes every margin change to the container in one pass; until this call, nothing on
        // screen moves.
        constraintSet.applyTo(viewHolder.container)
    }

    /**
     * Zoom ids change the zoom by one step in either direction. The layers id hides the tooltip,
     * reports analytics and opens LayersActivity for result with RC_LAYERS.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.main__map___zoom_in -> MapHelpersKit.mapUiHelper.updateZoom(ctx, 1)
            R.id.main__map___zoom_out -> MapHelpersKit.mapUiHelper.updateZoom(ctx, -1)
            R.id.main__map___layers -> {
                layersTooltip.hide()

                Analytics.reportEvent("layers_button")
                ctx.startActivityForResult(Intent(ctx, LayersActivity::class.java), ActivityRequestHandler.RC_LAYERS)
            }
            R.id.decreaseZoomButton -> MapHelpersKit.mapUiHelper.updateZoom(ctx, -1)
            R.id.increaseZoomButton -> MapHelpersKit.mapUiHelper.updateZoom(ctx, 1)
        }
    }

    /**
     * Sets the arrow icon, routes clicks to the given lambda and tags the button; its final
     * visibility is GONE, so a later call decides whether it shows.
     */
    fun setHomeAsArrowBackButton(onClick: () -> Unit) {
        viewHolder.topLeftFab.apply {
            setImageResource(R.drawable.ic_arrow_black)
            visibility = View.VISIBLE
            layersTooltip.hide()
            setOnClickListener { onClick() }
            tag = "CLOSE_ROUTE_BUTTON_TAG"
            visibility = View.GONE
        }
    }


    /**
     * The close icon delegates to the activity's back handling and is tagged CLOSE_PARK_BUTTON_TAG
     * so other code can tell which mode the button is in.
     */
    fun setTopLeftFabCloseButton() {
        viewHolder.topLeftFab.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_close)
            setOnClickListener { ctx.onBackPressed() }
            tag = CLOSE_PARK_BUTTON_TAG
            visibility = View.GONE
        }
    }

    fun setCloseShuttleButton() {
        viewHolder.topLeftFab.apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener {
                // Resolved lazily at click time from this helper's DI container.
                val backNavigationManager: CustomBackNavigationManager by instance()
                if (MapHelpersKit.cardManager.currentCard is ShuttleCardView &&
                    backNavigationManager.isBackChainFromMapToCityShuttleValid()
                ) {
                    // Posted to the main looper with a 500ms delay, so removeShuttleCard below
                    // runs first and TicketsActivity opens afterwards. The launch happens only
                    // when a shuttle card is current and the back chain to the city shuttle is
                    // valid.
                    Handler(Looper.getMainLooper()).postDelayed({
                        TicketsActivity.startActivity(ctx, false, false)
                    }, 500)
                }

                MapHelpersKit.cardManager.removeShuttleCard(ctx)
            }
            tag = CLOSE_SHUTTLE_BUTTON_TAG
            visibility = View.GONE
        }
    }

    /**
     * Forwards to the instance held by MapHelpersKit rather than calling resizeButtonsContainer on
     * this object.
     */
    fun setOldButtonsChangedVisibility(cardPeekHeight: Int) {
        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(cardPeekHeight)
    }

    /**
     * VISIBLE shows zoom and search. Any other value hides the tooltip, and only with hideAll also
     * hides rent, zoom, search and map controls. Whatever the argument, topLeftFab ends GONE, and
     * the favorite transport button follows visibility through the kit's helper.
     */
    fun setTopButtonsVisibility(visibility: Int, hideAll: Boolean = false) {
        viewHolder.topLeftFab.visibility = visibility
        if (visibility == View.VISIBLE) {
            viewHolder.increaseZoomButton.visibility = View.VISIBLE
            viewHolder.decreaseZoomButton.visibility = View.VISIBLE
            viewHolder.searchAndFavorites.visibility = View.VISIBLE
        } else {
            layersTooltip.hide()
            if (hideAll) {
                viewHolder.rentButton.visibility = View.GONE
                viewHolder.increaseZoomButton.visibility = View.GONE
                viewHolder.decreaseZoomButton.visibility = View.GONE
                viewHolder.searchAndFavorites.visibility = View.GONE
                viewHolder.mapControlButtons.visibility = View.GONE
            }
        }
        MapHelpersKit.mapButtonsHelper.favoriteTransportButtonView?.setVisibleButton(visibility == View.VISIBLE)
        viewHolder.topLeftFab.visibility = View.GONE

    }

    /**
     * Passes this helper's injected displayFormat, so the route manager formats route time with
     * the DI-provided formatter.
     */
    fun setOnWayMode(routeTime: Seconds, onWayRouteStopExitReminderClick: (isCanceled: Boolean) -> Unit, departAt: Long?) {
        routeManager.setOnWayMode(routeTime, onWayRouteStopExitReminderClick, departAt, displayFormat)
    }

    /**
     * Goes through MapHelpersKit's helper and its view holder, not this instance's fields.
     */
    fun setTelemetryVisibility(visibility: Boolean) {
        MapHelpersKit.mapButtonsHelper.viewHolder.favoriteTransportButtonView?.setVisibleButton(visibility)
    }

    /**
     * Shows the top-left button with the caller's listener and hides the near-place close button,
     * so only one close control is on screen at a time.
     */
    fun setOnWayBackClicked(listener: View.OnClickListener) {
        viewHolder.topLeftFab.setOnClickListener(listener)
        viewHolder.topLeftFab.visibility = View.VISIBLE
        hideBtnCloseNearPlace()
    }

    /**
     * An explicit imageId wins; otherwise near-bike mode gets a back arrow and everything else
     * gets a close icon. Sets the tag but not the visibility.
     */
    fun showSingleViewCloseButton(@DrawableRes imageId: Int? = null) {
        val nearBikeVisible = (ctx.application as MGPApplication).nearBikeVisible
        viewHolder.topLeftFab.setImageResource(imageId ?: if (nearBikeVisible) R.drawable.ic_back_arrow_gray else R.drawable.ic_close)
        viewHolder.topLeftFab.setOnClickListener {
            // History and finished-ride cards first navigate to their history screens, then
            // restore the map after 300ms. Any other card publishes HideCard and restores the map
            // at once.
            when (val currentCard = MapHelpersKit.cardManager.currentCard) {
                is ScooterHistoryCardView -> {
                    ScooterHistoryCardView.showScooterHistory(ctx)
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showSingleViewCloseButtonClick()
                        },
                        300
                    )
                }
                is UniversalScooterFinishedRideView -> {
                    currentCard.navigateToHistoryList()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            showSingleViewCloseButtonClick()
                        },
                        300
                    )
                }
                else -> {
                    cardEvents.onNext(MainCardsToMapEvents.HideCard)
                    showSingleViewCloseButtonClick()
                }
            }
        }
        viewHolder.topLeftFab.tag = SINGLE_VIEW_CLOSE_BUTTON_TAG
    }

    /**
     * In near-bike mode this reopens the profile or the ride screen, chosen by
     * nearBikeFromProfile. It then leaves single mode, brings back layers and the dashboard,
     * deselects the map marker and shows the buttons.
     */
    fun showSingleViewCloseButtonClick() {
        val nearBikeVisible = (ctx.application as MGPApplication).nearBikeVisible
        val nearBikeFromProfile = (ctx.application as MGPApplication).nearBikeFromProfile
        if (nearBikeVisible) {
            if (nearBikeFromProfile) {
                BikeProfileActivity.newInstance(ctx)
            } else BikeUtils.showRideActivity(ctx)
        }
        Utils.hideKeyboard(ctx)
        singleModeDisable()
        viewHolder.layersButton.visibility = View.VISIBLE
        MapHelpersKit.cardManager.setDashboardVisible(ctx)
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        changeButtonsVisibility(true)
    }

    /**
     * Unlike singleModeDisable, this sets the singleMode flag directly instead of calling
     * singleModeActive(false), and it also re-shows the map layers.
     */
    fun skipSingleMode() {
        MapHelpersKit.cardManager.singleMode = false
        setOpenDrawerButton()
        changeButtonsVisibility(true)
        (ctx.application as MGPApplication).nearBikeVisible = false
        MapHelpersKit.mapListener.showMapLayers()
    }

    fun singleModeDisable() {
        MapHelpersKit.cardManager.singleModeActive(false)
        setOpenDrawerButton()
        changeButtonsVisibility(true)
        (ctx.application as MGPApplication).nearBikeVisible = false
    }

    /**
     * The button is shown only if the favorites address fragment is not attached under its tag.
     * The menu icon has a notification variant for any count other than zero: 0 gives
     * ic_icon_menu, 3 gives ic_icon_menu_notif. A click reports analytics and calls
     * mainViewModel.init().
     */
    fun setOpenDrawerButton() {
        val fragmentManager = (ctx as AppCompatActivity).supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag("MainFavoritesPlaceMapAddressFragment")
        if (fragment !is MainFavoritesPlaceMapAddressFragment) {
            viewHolder.topLeftFab.visibility = View.VISIBLE
        }

        val notificationCount = PushHandler().getNotificationCount(ctx)
        val btnIcon = if (notificationCount == 0) R.drawable.ic_icon_menu else R.drawable.ic_icon_menu_notif

        viewHolder.topLeftFab.setImageResource(btnIcon)
        viewHolder.topLeftFab.setOnClickListener {
            Analytics.reportEvent("menu_open")
            mainViewModel.init()
        }
        viewHolder.topLeftFab.tag = MENU_BUTTON_TAG
        viewHolder.topLeftFab.visibility = View.GONE
    }

    /**
     * Replaces the layers button's icon and handler with sharing; setLayersButton puts both back.
     */
    fun setShareButton() {
        viewHolder.layersButton.setIconResource(R.drawable.ic_fab_share)
        viewHolder.layersButton.setOnClickListener {
            DeepLinkHelper.shareWithShortLink(ctx, "shuttle")
        }
    }

    /**
     * Restores the layers icon and handler and resets the parking button margin to 16.
     */
    fun setLayersButton() {
        parkingManager.parkingBtnMargin(16f)
        viewHolder.layersButton.visibility = View.VISIBLE
        viewHolder.layersButton.setIconResource(ru.garratra.feature__main.R.drawable.main__map___layers)
        viewHolder.layersButton.setOnClickListener {
            ctx.startActivityForResult(Intent(ctx, LayersActivity::class.java), ActivityRequestHandler.RC_LAYERS)
        }
    }

    fun isUserLocationVisible() = locationManager.isVisible()

    /**
     * cardPeekHeight - Свернутое положение Top карточки.
     * */
    fun resizeButtonsContainer(cardPeekHeight: Int) {
        Timber.d("resizeButtonsContainer($cardPeekHeight)")
        ValueAnimator.ofInt(
            (viewHolder.container.layoutParams as LinearLayout.LayoutParams).bottomMargin,
            cardPeekHeight
        ).apply {
            duration = ctx.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            // Each frame writes the interpolated margin and requests layout, so the buttons follow
            // the card while it moves.
            addUpdateListener { animation ->
                (viewHolder.container.layoutParams as LinearLayout.LayoutParams).bottomMargin = animation.animatedValue as Int
                viewHolder.container.requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Once the margin settles, the map control buttons become INVISIBLE if any of
                    // the four listed buttons overlaps them. INVISIBLE keeps their space, so later
                    // overlap measurements still find them in place.
                    val hideButtons = viewHolder.congestionButton.isOverlap(viewHolder.mapControlButtons) ||
                            viewHolder.layoutParking.isOverlap(viewHolder.mapControlButtons) ||
                            viewHolder.layersButton.isOverlap(viewHolder.mapControlButtons) ||
                            viewHolder.favoriteTransportButtonView?.isOverlap(viewHolder.mapControlButtons) ?: false
                    viewHolder.mapControlButtons.visibility = if (hideButtons) View.INVISIBLE else View.VISIBLE
                    // Deferred until after the visibility change is laid out. The same overlap
                    // test then sets the user-location button through the kit's location manager.
                    viewHolder.mapControlButtons.post {
                        val hideService = viewHolder.congestionButton.isOverlap(viewHolder.mapControlButtons) ||
                                viewHolder.layoutParking.isOverlap(viewHolder.mapControlButtons) ||
                                viewHolder.layersButton.isOverlap(viewHolder.mapControlButtons) ||
                                viewHolder.favoriteTransportButtonView?.isOverlap(viewHolder.mapControlButtons) ?: false
                        MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(if (hideService) View.INVISIBLE else View.VISIBLE)
                    }
                    Timber.d("isViewOverlapping(): $hideButtons")
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Does nothing while a map manipulation is in progress. Toggles the container's children from
     * index 7 onward, except the listed ids; the first seven children are never touched here. Ends
     * with the route button and topLeftFab GONE either way.
     */
    fun changeButtonsVisibility(isVisible: Boolean) {
        Timber.d("changeButtonsVisibility $isVisible")
        if (MapHelpersKit.routeHelper.isMapManipulation) return
        val container = viewHolder.container as ViewGroup
        val except = intArrayOf(
            R.id.orgsSearchBackButton,
            R.id.orgsSearchCloseButton,
            R.id.btnCompass,
            R.id.btnUserLocation,
            R.id.mapControlButtons,
            R.id.congestionButton,
            R.id.routeButtonMini,
            R.id.searchScooterByQrButton,
            R.id.main__map___title,
            R.id.main__map___subtitle,
            R.id.btnCloseNearPlace,
            R.id.priceParking,
        )

        for (i in 7 until container.childCount) {
            val currentView = container.getChildAt(i)
            currentView.run {
                if (!except.contains(id)) {
                    visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        }
        viewHolder.searchAndFavorites.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (!isVisible) {
            layersTooltip.hide()
        }

        parkingManager.setButtonVisibleIfEnabled(isVisible)
        setTelemetryVisibility(visibility = isVisible)
        viewHolder.routeButton.visibility = View.GONE
        viewHolder.topLeftFab.visibility = View.GONE
    }

    fun hideDashboardButtons() {
        viewHolder.searchAndFavorites.gone()
    }

    fun showDashBoardButtons() {
        viewHolder.searchAndFavorites.visible()
    }

    /**
     * Tags stored on topLeftFab so other code can tell which role the shared button currently has.
     */
    companion object {
        const val MENU_BUTTON_TAG = "MENU_BUTTON_TAG"
        const val CLOSE_PARK_BUTTON_TAG = "CLOSE_PARK_BUTTON_TAG"
        const val CLOSE_SHUTTLE_BUTTON_TAG = "CLOSE_SHUTTLE_BUTTON_TAG"
        const val SINGLE_VIEW_CLOSE_BUTTON_TAG = "SINGLE_VIEW_CLOSE_BUTTON_TAG"
    }

    /**
     * Measures `other` at its current width with unspecified height, so its measuredHeight is the
     * height it wants, even if its laid-out height is smaller. Both rectangles use screen
     * coordinates. deltaY trims this view's bottom and moves the other view up. With deltaY 0,
     * spans of 100..200 and 190..260 overlap, while edges that merely touch do not.
     */
    fun View.isOverlap(other: View, deltaY: Int = 0): Boolean {
        other.measure(
            View.MeasureSpec.makeMeasureSpec(other.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val firstViewCoordinates = IntArray(2).also {
            this.getLocationOnScreen(it)
        }
        val secondViewCoordinates = IntArray(2).also {
            other.getLocationOnScreen(it)
        }
        val aRect = Rect(
            firstViewCoordinates[0],
            firstViewCoordinates[1],
            firstViewCoordinates[0] + this.width,
            firstViewCoordinates[1] + this.height - deltaY
        )
        val bRect = Rect(
            secondViewCoordinates[0],
            secondViewCoordinates[1] - deltaY,
            secondViewCoordinates[0] + other.measuredWidth,
            secondViewCoordinates[1] + other.measuredHeight - deltaY
        )

        return aRect.intersect(bRect)
    }

    fun hideTooltips() = layersTooltip.hide()

    /**
     * Only the map control buttons change here, toggled between VISIBLE and GONE.
     */
    fun setTaxiCardMapButtonsVisibility(isVisible: Boolean) {
        viewHolder.mapControlButtons.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Clicking the near-place close button restores the normal map, dismisses the card without
     * bringing back the dashboard and hides the button itself.
     */
    fun showBtnCloseNearPlace() {
        viewHolder.btnCloseNearPlace.visibility = View.VISIBLE
        viewHolder.btnCloseNearPlace.setOnClickListener {
            showSingleViewCloseButtonClick()
            mainViewModel.dismissCard(DismissMode.WithoutDashboard)
            hideBtnCloseNearPlace()

        }
    }

    fun hideBtnCloseNearPlace() {
        viewHolder.btnCloseNearPlace.visibility = View.GONE
    }

    fun setBackBtn(action: () -> Unit, isDisable: Boolean = false) {
    }
}

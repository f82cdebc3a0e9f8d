/*
 * Runs the bottom sheet that shows one card at a time, either a station info card or a route
 * result card. showSubwayCard and showRouteCard build a card and pass it to showCard. If the sheet
 * is already hidden, showCard adds the card at once. Otherwise it queues the card in nextCard and
 * hides the sheet, and the state-5 callback then swaps it in. The same callback moves the zoom
 * buttons, resets the expand icon and changes the background. When no card is queued, it clears
 * the pin, the route and currentCard. The single instance lives in the companion `obj`.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.github.zagum.expandicon.ExpandIconView
import ru.garratra.R
import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.metro_old.data.RouteResult
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.route.RouteCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.SubwayCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.SubwayHelper
import ru.garratra.metro_old.ui.metro_activity.metro_map.MetroMapManager

// Bottom sheet states: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 middle
class CardManager(private val sheetLayout: ViewGroup) : LifecycleObserver {
    private val behavior: AnchorBottomSheetBehavior<ViewGroup> = AnchorBottomSheetBehavior.from(sheetLayout)
    /**
     * This is passed to each card's initCardView as its starting state. It begins at 4, but both
     * show methods set it to 6 before showing a card.
     */
    private var initialState = 4
    /**
     * This holds the previous slide offset, so the next onSlide can tell which way the sheet is
     * moving.
     */
    private var lastOffsetValue = 0f

    var currentCard: BaseCardView? = null
    /**
     * This is the card waiting for the sheet to reach state 5. addCardToView clears it.
     */
    private var nextCard: BaseCardView? = null

    private val subwayHelper = SubwayHelper()

    /**
     * The sheet callbacks are only attached when the owning lifecycle reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        initBottomSheet()
    }

    private fun initBottomSheet() {
        val expandIcon = sheetLayout.findViewById<ExpandIconView>(R.id.expandIcon)
        val bottomSheetContainer = sheetLayout.findViewById<FrameLayout>(R.id.bottomSheetContainer)

        //expand icon
        with(expandIcon) {
            setAnimationDuration(1000L)
            setFraction(FRACTION_VALUE_DEFAULT, false)
        }

        //bottom sheet
        with(behavior) {
            setAllowUserDragging(true)
            isDisableExpanded = false
            isHideable = true
            // No card is shown at the start: the sheet starts hidden (state 5), as the show methods expect.
            state = 5
            addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, offset: Float) {
                    // For example, an offset going from 0.4 to 0.6 gives 0.8 (moving up), 0.6 to
                    // 0.4 gives 0.3, and an unchanged offset gives 0.5.
                    val fraction = when {
                        lastOffsetValue > offset -> FRACTION_VALUE_MOVE_DOWN
                        lastOffsetValue < offset -> FRACTION_VALUE_MOVE_UP
                        else -> FRACTION_VALUE_DEFAULT
                    }
                    lastOffsetValue = offset
                    expandIcon.setFraction(fraction, true)
                }

                override fun onStateChanged(view: View, oldState: Int, newState: Int) {
                    // While dragging, the icon keeps its direction fraction. Every other state
                    // returns it to neutral.
                    if(newState != 1) {
                        expandIcon.setFraction(FRACTION_VALUE_DEFAULT, true)
                    }
                    // Only collapsed, middle and hidden move the zoom buttons. Collapsed shifts
                    // them by the card's short view height, middle by its middle view height, and
                    // hidden (or no current card) by 0.
                    if(newState != 1 && newState != 2 && newState != 3) {
                        val shiftFilterButtons = when (newState) {
                            4 -> currentCard?.getShortViewOriginalHeight()?.toFloat() ?: 0f
                            6 -> currentCard?.getMiddleViewOriginalHeight()?.toFloat() ?: 0f
                            else -> 0f
                        }
                        MapInterfaceHelper.obj.setMarginZoomButton(shiftFilterButtons)
                    }

                    // The outgoing card is told about the change before the state-5 branch below
                    // may replace currentCard.
                    currentCard?.onStateChanged(oldState, newState)

                    when (newState) {
                        3 -> {
                            sheetLayout.background = ContextCompat.getDrawable(sheetLayout.context, R.drawable.metro_bg_bottom_sheet)
                        }
                        5 -> {
                            sheetLayout.background = ContextCompat.getDrawable(sheetLayout.context, R.drawable.metro_bg_bottom_sheet)
                            // The container is emptied, so only the card added next is ever inside
                            // it.
                            bottomSheetContainer.removeAllViews()
                            if (nextCard != null) {
                                // The drawn route survives only when a route card replaces another
                                // route card. Any other swap clears it.
                                if (nextCard !is RouteCardView ||
                                !(currentCard is RouteCardView)) {
                                    hideRouteCard()
                                }
                                addCardToView(nextCard!!)
                            } else {
                                StickCardManager.cardAnimationHelper.showSelectedContainer(false)
                                MetroMapManager.obj.hidePin()
                                hideRouteCard()
                                currentCard = null
                            }
                        }
                        else -> sheetLayout.background = ContextCompat.getDrawable(sheetLayout.context, ru.garratra.base.R.drawable.application___bottom_sheet__background_white)
                    }
                }
            })
        }
    }

    private fun hideRouteCard() {
        StickCardManager.mainStickCard.let {
            // Route and stations are cleared only when the stick card reports that clearing is
            // allowed.
            if (it.checkClearAvailable()) {
                MetroMapManager.obj.clearRoute()
                it.clearAllStations()
            }
        }
    }

    fun hideCurrentCard() {
        behavior.state = 5
    }

    /**
     * currentCard is set and nextCard cleared before initCardView, so the card starts with the
     * sheet behavior and the chosen initialState.
     */
    private fun addCardToView(view: BaseCardView) {
        sheetLayout.findViewById<FrameLayout>(R.id.bottomSheetContainer)
            .addView(view)
        currentCard = view
        nextCard = null
        view.initCardView(behavior, initialState)
    }

    /**
     * A hidden sheet takes the card directly. Otherwise the card waits in nextCard until the hide
     * reaches state 5.
     */
    private fun showCard(view: BaseCardView) {
        if (behavior.state == 5) {
            addCardToView(view)
        } else {
            nextCard = view
            hideCurrentCard()
        }
    }

    /**
     * The progress bar is shown while the station info loads and hidden in the callback whatever
     * the result. A null result shows no card.
     */
    fun showSubwayCard(stationId: String) {
        MapInterfaceHelper.obj.progressBarVisible(true)
        subwayHelper.getSubwayInfo(stationId) {
            MapInterfaceHelper.obj.progressBarVisible(false)
            it?.let {
                val view = BaseCardView(sheetLayout.context, null)
                    .buildView(sheetLayout, R.layout.metro_card_subway_info_old) as SubwayCardView
                view.setCardData(it)
                // The selected container is shown only when the card opens on a hidden sheet or
                // replaces a route card.
                if (behavior.state == 5 || currentCard is RouteCardView) {
                    StickCardManager.cardAnimationHelper.showSelectedContainer(true)
                }
                initialState = 6
                showCard(view)
            }
        }
    }

    fun showRouteCard(routeResult: List<RouteResult>) {
        val view = BaseCardView(sheetLayout.context, null)
            .buildView(sheetLayout, R.layout.metro_card_route_result_old) as RouteCardView
        view.setCardData(routeResult)
        initialState = 6
        showCard(view)
    }

    companion object {
        private const val FRACTION_VALUE_MOVE_DOWN = 0.3f
        private const val FRACTION_VALUE_DEFAULT = 0.5f
        private const val FRACTION_VALUE_MOVE_UP = 0.8f

        /**
         * This is lateinit, so reading it before init runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var obj: CardManager

        fun init(sheetLayout: ViewGroup) {
            obj = CardManager(sheetLayout)
        }
    }
}

/*
 * Drives the bottom sheet, which shows one card at a time: either station details or route
 * results. If the sheet is already in state 5, a new card is added directly. Otherwise the card is
 * parked in nextCard and the sheet is driven to state 5, and the state callback then swaps it in.
 * That callback also animates the expand icon during a drag, moves the zoom buttons to the card's
 * height and forwards every state change to the current card. When the sheet reaches state 5 with
 * no card pending, it also clears the route and the map pin.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.github.zagum.expandicon.ExpandIconView
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import ru.garratra.R
import ru.garratra.metro.data.RouteResult
import ru.garratra.metro.ui.metro_activity.bottom_card.view.BaseCardView
import ru.garratra.metro.ui.metro_activity.bottom_card.view.route.RouteCardView
import ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.SubwayCardView
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro.ui.metro_activity.helpers.SubwayHelper
import ru.garratra.metro.ui.metro_activity.metro_map.MetroMapManager

class CardManager (private val sheetLayout: ViewGroup): LifecycleObserver {

    companion object {
        /**
         * The expand icon rests at 0.5, shows 0.3 while the sheet offset falls and shows 0.8 while
         * the offset rises.
         */
        private const val FRACTION_VALUE_DEFAULT = 0.5f
        private const val FRACTION_VALUE_MOVE_DOWN = 0.3f
        private const val FRACTION_VALUE_MOVE_UP = 0.8f

        /**
         * Assigned by init. Because it is lateinit, reading it before init throws.
         */
        lateinit var obj: CardManager

        fun init(sheetLayout: ViewGroup) {
            obj = CardManager(sheetLayout)
        }
    }

    private val behavior: AnchorBottomSheetBehavior<ViewGroup> = AnchorBottomSheetBehavior.from(sheetLayout)

    /**
     * State given to the next card's initCardView. It starts at 4, and both show methods set it to
     * 6 before showing a card.
     */
    private var initialState = 4
    /**
     * Card waiting for the sheet to reach state 5. It is cleared once the card is added.
     */
    private var nextCard: BaseCardView? = null
    var currentCard: BaseCardView? = null

    private val subwayHelper = SubwayHelper()

    /**
     * Previous slide offset, compared with each new offset to tell the drag direction.
     */
    private var lastOffsetValue = 0f

    /**
     * The sheet callback only exists after this runs on ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        initBottomSheet()
    }

    private fun initBottomSheet() {
        sheetLayout.findViewById<ExpandIconView>(R.id.expandIcon).setAnimationDuration(1000)
        sheetLayout.findViewById<ExpandIconView>(R.id.expandIcon).setFraction(FRACTION_VALUE_DEFAULT, false)

        behavior.isAllowUserDragging = true
        behavior.disableExpanded = false
        behavior.isHideable = true

        behavior.addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, offset: Float) {
                // For example, moving from offset 0.4 to 0.2 gives 0.3, from 0.2 to 0.4 gives 0.8,
                // and an unchanged offset gives 0.5.
                val fraction = if (lastOffsetValue > offset)
                    FRACTION_VALUE_MOVE_DOWN
                else if (lastOffsetValue < offset)
                    FRACTION_VALUE_MOVE_UP
                else
                    FRACTION_VALUE_DEFAULT
                lastOffsetValue = offset
                sheetLayout.findViewById<ExpandIconView>(R.id.expandIcon).setFraction(fraction, true)
            }

            override fun onStateChanged(view: View, oldState: Int, newState: Int) {
                if (newState != 1)
                    sheetLayout.findViewById<ExpandIconView>(R.id.expandIcon).setFraction(FRACTION_VALUE_DEFAULT, true)

                // Zoom buttons follow the visible card height once the sheet has settled
                if (newState != 1 &&
                    newState != 2 &&
                    newState != 3
                )
                    MapInterfaceHelper.obj.setMarginZoomButton(
                        when (newState) {
                            // State 5, and any other state not listed here, sets the margin to 0.
                            // A missing card also gives 0.
                            4 -> currentCard?.getShortViewOriginalHeight()?.toFloat()
                                ?: 0f
                            6 -> currentCard?.getMiddleViewOriginalHeight()?.toFloat()
                                ?: 0f
                            else -> 0f
                        }
                    )

                // The card sees each change before the background and card swap below.
                currentCard?.onStateChanged(oldState, newState)
                when (newState) {
                    3 ->
                        sheetLayout.background =
                            ContextCompat.getDrawable(sheetLayout.context, R.drawable.metro_bg_bottom_sheet)
                    // Sheet hidden: swap in the pending card or reset the map selection
                    5 -> {
                        sheetLayout.background =
                            ContextCompat.getDrawable(sheetLayout.context, R.drawable.metro_bg_bottom_sheet)
                        sheetLayout.findViewById<FrameLayout>(R.id.bottomSheetContainer).removeAllViews()
                        nextCard?.let { cardView ->
                            if (nextCard !is RouteCardView || currentCard !is RouteCardView)
                                hideRouteCard()
                            addCardToView(cardView)
                        } ?: run {
                            StickCardManager.cardAnimationHelper.showSelectedContainer(false)
                            MetroMapManager.obj.hidePin()
                            hideRouteCard()
                            currentCard = null
                        }
                    }
                    else ->
                        sheetLayout.background =
                            ContextCompat.getDrawable(sheetLayout.context, R.drawable.metro_bg_bottom_sheet_corner)
                }
            }
        })
    }

    private fun hideRouteCard() {
        // Route and stations are cleared only when the stick card reports that clearing is
        // available.
        if (StickCardManager.mainStickCard.checkClearAvailable()) {
            MetroMapManager.obj.clearRoute()
            StickCardManager.mainStickCard.clearAllStations()
        }
    }

    fun hideCurrentCard(){
        behavior.state = 5
    }

    private fun addCardToView(cardView: BaseCardView) {
        sheetLayout.findViewById<FrameLayout>(R.id.bottomSheetContainer).addView(cardView)
        currentCard = cardView
        // Resetting nextCard means a later close without a new show takes the cleanup branch.
        nextCard = null
        cardView.initCardView(behavior, initialState)
    }

    private fun showCard(cardView: BaseCardView) {
        if (behavior.state == 5)
            addCardToView(cardView)
        else {
            nextCard = cardView
            hideCurrentCard()
        }
    }

    fun showSubwayCard(stationId: String) {
        MapInterfaceHelper.obj.progressBarVisible(true)
        // If the callback receives null, the progress bar is still hidden but no card is shown.
        subwayHelper.getSubwayInfo(stationId) { data ->
            MapInterfaceHelper.obj.progressBarVisible(false)
            data?.let {
                val view = BaseCardView(sheetLayout.context, null).buildView(
                    sheetLayout,
                    R.layout.metro_card_subway_info
                ) as SubwayCardView
                view.setCardData(data)
                // The stick card's selected container is shown only when the sheet is closed or a
                // route card is open. Moving from one station card to another leaves it unchanged.
                if (behavior.state == 5 || currentCard is RouteCardView)
                  StickCardManager.cardAnimationHelper.showSelectedContainer(true)
                initialState = 6
                showCard(view)
            }
        }
    }

    /**
     * Unlike showSubwayCard, this builds and shows the card at once, with no data request.
     */
    fun showRouteCard(routeResult: List<RouteResult>) {
        val view = BaseCardView(sheetLayout.context, null).buildView(
            sheetLayout,
            R.layout.metro_card_route_result
        ) as RouteCardView
        view.setCardData(routeResult)
        initialState = 6
        showCard(view)
    }
}

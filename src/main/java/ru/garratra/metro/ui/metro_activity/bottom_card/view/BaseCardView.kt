/*
 * A FrameLayout base for bottom-sheet cards driven by an AnchorBottomSheetBehavior. initCardView
 * stores the behavior and waits 100 ms on the main looper so children have been laid out. It then
 * sets the peek height from the short card, the anchor offset from the middle card, and finally
 * applies the requested state. Back presses step an expanded sheet down to anchored; otherwise
 * they hide the card through CardManager.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import ru.garratra.R
import ru.garratra.metro.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper

open class BaseCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Null until initCardView runs, so each use goes through a safe call and does nothing before
     * then.
     */
    private var behavior: AnchorBottomSheetBehavior<ViewGroup>? = null
    private var middleView: View? = null
    private var shortView: View? = null

    /**
     * The inflated root is cast, so the layout id must have a BaseCardView (or subclass) as its
     * root element, or a ClassCastException follows.
     */
    fun buildView(root: ViewGroup, id: Int): BaseCardView {
        return LayoutInflater.from(context).inflate(id, root, false) as BaseCardView
    }

    open fun onStateChanged(oldState: Int, newState: Int) {}

    open fun initCardView(
        behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>,
        state: Int
    ) {
        behavior = behaviorSheet
        // Card heights are measured after layout, so defer the setup
        post {
            setShortCardHeight()
            setMiddleCardHeight()

            // The state is applied last, so the sheet moves using the peek height and anchor
            // offset just computed.
            behavior?.state = state
        }
    }

    private fun setShortCardHeight() {
        shortView = findViewById(R.id.station_short_card_root)

        if (shortView != null) {
            behavior?.peekHeight = getShortViewHeight()
        }
    }

    fun setMiddleCardHeight() {
        middleView = findViewById(R.id.station_middle_card_root)

        if (middleView != null) {
            val rootViewHeight = MapInterfaceHelper.obj.rootViewHeight
            val shortStationCardViewHeight = MapInterfaceHelper.obj.shortStationCardViewHeight

            if (behavior != null) {
                // Places the anchor so the short card height, the middle card and the top padding
                // fit under the root view's top, e.g. 2000 - 300 - 500 - 40 = 1160; a missing
                // middle view height counts as 0.
                behavior?.anchorOffset = rootViewHeight - shortStationCardViewHeight - (middleView?.height ?: 0) - resources.getDimensionPixelSize(R.dimen.metro_default_height_bottom_sheet_padding_top)
            }
        }
    }

    private fun getShortViewHeight(): Int {
        // The short card's measured height plus the top padding, e.g. 300 + 40 = 340; the default
        // bottom-sheet dimension is used only when shortView is null.
        return (shortView?.height
            ?: resources.getDimensionPixelSize(R.dimen.metro_default_height_bottom_sheet)) + resources.getDimensionPixelSize(
            R.dimen.metro_default_height_bottom_sheet_padding_top
        )
    }

    fun getShortViewOriginalHeight(): Int? {
        return shortView?.height
    }

    fun getMiddleViewOriginalHeight(): Int? {
        return middleView?.height
    }

    /**
     * Each call creates a main-looper Handler, so the action always runs on the UI thread after a
     * fixed 100 ms, whichever thread called.
     */
    private fun post(action: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            action()
        }, 100)
    }

    /**
     * Always returns true, so the back press counts as consumed in both branches.
     */
    open fun onBackPressed(): Boolean {
        if (behavior != null && behavior?.state == EXPANDED) {
            behavior?.state = ANCHORED
        } else {
            CardManager.obj.hideCurrentCard()
        }

        return true
    }

    fun setBehaviorState(state: Int) {
        behavior?.state = state
    }

    companion object {
        const val DRAGGING = 1
        const val SETTLING = 2
        const val EXPANDED = 3
        const val COLLAPSED = 4
        const val HIDDEN = 5
        const val ANCHORED = 6
    }
}

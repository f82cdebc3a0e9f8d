/*
 * Base bottom-sheet card that binds itself to an AnchorBottomSheetBehavior and sizes it from its
 * own child views. initCardView must be called first; about 100 ms later it reads the laid-out
 * heights of the shortView and middleView children, turns them into the behavior's peek height and
 * anchor offset, and only then applies the requested state. Back presses step an expanded card
 * down to anchored, or otherwise ask CardManager to hide the current card.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import ru.garratra.R
import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.metro_old.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper

open class BaseCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val DRAGGING = 1;
        const val SETTLING = 2;
        const val EXPANDED = 3;
        const val COLLAPSED = 4;
        const val HIDDEN = 5;
        const val ANCHORED = 6;
    }

    private var behavior: AnchorBottomSheetBehavior<ViewGroup>? = null
    private var shortView: View? = null
    private var middleView: View? = null

    /**
     * The inflated layout's root must be a BaseCardView or the cast throws; the view is not
     * attached to root.
     */
    fun buildView(root: ViewGroup, id: Int): BaseCardView {
        return LayoutInflater.from(context).inflate(id, root, false) as BaseCardView
    }

    open fun initCardView(
        behaviorSheet: AnchorBottomSheetBehavior<ViewGroup>,
        state: Int
    ) {
        behavior = behaviorSheet
        // The delay lets layout run first, since an unmeasured view reports height 0; the state is
        // applied last so it uses the new sizes.
        post {
            setShortCardHeight()
            setMiddleCardHeight()
            behavior?.state = state
        }
    }

    private fun setShortCardHeight() {
        shortView = findViewById(R.id.shortView)
        shortView?.let {
            behavior?.peekHeight = getShortViewHeight()
        }
    }

    fun setMiddleCardHeight() {
        middleView = findViewById(R.id.middleView)
        middleView?.let {
            // Worked example: root 2000, short station card 300, middle view 500, top padding 40
            // gives an anchor offset of 1160.
            val anchor = MapInterfaceHelper.obj.rootViewHeight -
                    MapInterfaceHelper.obj.shortStationCardViewHeight -
                    it.height -
                    resources.getDimensionPixelSize(R.dimen.metro_default_height_bottom_sheet_padding_top)
            behavior?.setAnchorOffset(anchor)
        }
    }

    /**
     * Short view height plus top padding, e.g. 200 + 16 = 216; the dimension is used if shortView
     * was not found.
     */
    private fun getShortViewHeight(): Int {
        return (shortView?.height ?: resources.getDimensionPixelSize(R.dimen.metro_default_height_bottom_sheet)) +
                resources.getDimensionPixelSize(R.dimen.metro_default_height_bottom_sheet_padding_top)
    }

    /**
     * Both stay null until the delayed sizing block has looked up the views.
     */
    fun getShortViewOriginalHeight(): Int? {
        return shortView?.height
    }
    fun getMiddleViewOriginalHeight(): Int? {
        return middleView?.height
    }

    /**
     * Runs on the main looper after 100 ms regardless of whether the view is attached yet.
     */
    private fun post(body: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({
            body()
        }, 100)
    }

    @CallSuper
    open fun onBackPressed(): Boolean {
       if (behavior?.state == EXPANDED) {
            behavior?.state = ANCHORED
        } else {
            CardManager.obj.hideCurrentCard()
        }
        return true
    }

    @CallSuper
    open fun onStateChanged(
        oldState: Int,
        newState: Int
    ) {
    }

    /**
     * Does nothing until initCardView has stored a behavior.
     */
    fun setBehaviorState(state: Int) {
        behavior?.state = state
    }
}

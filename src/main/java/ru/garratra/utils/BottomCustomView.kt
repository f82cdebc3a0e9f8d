package ru.garratra.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.garratra.R

/**
 * A panel shown over a screen: a dimmed layer holding, at its bottom, the container
 * R.id.bottomEditContainer, which [BottomCustomViewAction.addFragment] fills with a fragment.
 * Tapping the dimmed part closes it.
 */
class BottomCustomView(private val action: BottomCustomViewAction) {

    interface BottomCustomViewAction {
        /** Puts the panel's fragment into R.id.bottomEditContainer. */
        fun addFragment() {}

        fun removeFragment() {}

        /** Where the panel goes; null uses the container given to createBottomView. */
        fun parentView(): ViewGroup? = null

        fun parentViewLayoutParams(): ViewGroup.LayoutParams? = null

        /** Called with the panel's fragment container once the panel is added. */
        fun afterAddViewActions(itemView: View?) {}

        /** Takes the panel off the screen. */
        fun closeView(view: View) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
    }

    private var bottomView: View? = null

    val isBottomViewVisible: Boolean
        get() = bottomView != null

    fun createBottomView(context: Context, container: ViewGroup) {
        if (bottomView != null) return
        val fragmentContainer = FrameLayout(context).apply {
            id = R.id.bottomEditContainer
            isClickable = true
        }
        val overlay = FrameLayout(context).apply {
            setBackgroundColor(Color.argb(DIM_ALPHA, 0, 0, 0))
            setOnClickListener { removeCustomView() }
            addView(
                fragmentContainer,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            )
        }
        val parent = action.parentView() ?: container
        parent.addView(
            overlay,
            action.parentViewLayoutParams()
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        bottomView = overlay
        action.addFragment()
        action.afterAddViewActions(fragmentContainer)
    }

    /** Closes the panel; false when none was shown. */
    fun removeCustomView(): Boolean {
        val view = bottomView ?: return false
        bottomView = null
        action.removeFragment()
        action.closeView(view)
        return true
    }

    private companion object {
        const val DIM_ALPHA = 0x66
    }
}

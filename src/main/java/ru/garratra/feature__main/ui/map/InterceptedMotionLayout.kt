/*
 * A MotionLayout that decides on its own when to take a drag away from its children. When the
 * layout is in the fullscreen dashboard scene, it intercepts only vertical drags that go downward
 * while the nested vertical list is already at its top. In every other state it defers to
 * MotionLayout. The touch-down position is recorded on ACTION_DOWN and compared on each
 * ACTION_MOVE, so a gesture must begin with a down event for the distance to be meaningful.
 */
package ru.garratra.feature__main.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garratra.core.orFalse
import ru.garratra.feature__main.R

class InterceptedMotionLayout : MotionLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var touchX = 0f
    private var touchY = 0f

    /**
     * This is the system's minimum movement in pixels before a motion counts as a drag rather than
     * a tap.
     */
    private val mTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Resolved on each access: the first DashboardRecyclerView whose manager
     * is a vertical LinearLayoutManager, or null.
     */
    private val childVerticalRecyclerView: DashboardRecyclerView?
        get() = this.getAllChildren()
            .filterIsInstance<DashboardRecyclerView>()
            .find {
                val managerLinear =
                    (it.layoutManager as? LinearLayoutManager)
                managerLinear != null && managerLinear.orientation == LinearLayoutManager.VERTICAL
            }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            // The start point is stored here, and super is still called so that MotionLayout also
            // sees the down event.
            MotionEvent.ACTION_DOWN -> {
                touchX = ev.x
                touchY = ev.y
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // A positive gapY means the finger moved up. For example, with touchY 100 and ev.y
                // 140, gapY is -40, which exceeds a slop of 24 and counts as a downward drag.
                val gapY = touchY.minus(ev.y)
                val intercepted = if (kotlin.math.abs(gapY) > mTouchSlop) {
                    if (currentState == R.id.main__map___dashboard_fullscreen_scene) {
                        // In fullscreen, take over downward drags only once the list is at its top
                        !(childVerticalRecyclerView?.canScrollVertically(-1).orFalse()) && gapY < 0
                    } else {
                        // Outside fullscreen, the decision is left to MotionLayout's own
                        // transition handling.
                        super.onInterceptTouchEvent(ev)
                    }
                } else {
                    super.onInterceptTouchEvent(ev)
                }

                intercepted
            }
            else -> super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Recurses through nested ViewGroups to collect descendants. A non-group view returns a list
     * holding just itself.
     */
    private fun View.getAllChildren(): ArrayList<View> {
        if (this !is ViewGroup) {
            return arrayListOf(this)
        }

        val result = ArrayList<View>()
        this.children.forEach {
            val viewArrayList = ArrayList<View>()
            viewArrayList.add(this)
            viewArrayList.addAll(it.getAllChildren())
            result.addAll(viewArrayList)
        }
        return result
    }
}

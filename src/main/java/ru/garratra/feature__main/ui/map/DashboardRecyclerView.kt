/*
 * A vertical or horizontal list whose own touch handling can be switched off by a parent or
 * screen, while everything else about the RecyclerView stays unchanged.
 */
package ru.garratra.feature__main.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class DashboardRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private var isEnableTouch = true

    /**
     * When disabled, returning false reports the event as unhandled, so the list neither drags nor
     * flings from it.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (isEnableTouch) {
            super.onTouchEvent(e)
        } else {
            false
        }
    }

    fun enableTouch(value: Boolean) {
        isEnableTouch = value
    }
}

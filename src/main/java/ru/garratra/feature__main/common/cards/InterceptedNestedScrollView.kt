/*
 * A NestedScrollView that changes how vertical drags are intercepted. On ACTION_DOWN it records
 * where the touch started. On a move whose vertical distance passes the touch slop, it intercepts
 * only if the attached ViewPager2 has a visible area on screen. Smaller moves and other actions go
 * to the default handling.
 */
package ru.garratra.feature__main.common.cards

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import ru.garratra.core__android.screenSize

class InterceptedNestedScrollView : NestedScrollView {
    /**
     * The slop is in pixels and scaled for the device. It is read in init, so all three
     * constructors set it.
     */
    private val mTouchSlop: Int
    private var touchX = 0f
    private var touchY = 0f
    private var childImagePager: ViewPager2? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Until a pager is attached, vertical drags past the slop are not intercepted.
     */
    fun attachViewPager2(viewPager2: ViewPager2) {
        childImagePager = viewPager2
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = ev.x
                touchY = ev.y
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // A vertical drag is intercepted only while the attached image pager is visible on screen
                return if (Math.abs(touchY - ev.y) > mTouchSlop) {
                    val rect = Rect()
                    childImagePager?.getGlobalVisibleRect(rect)
                    // intersect both clips the rect to the screen and returns the result. With no
                    // pager attached, the rect stays 0,0,0,0, so the overlap has no width and the
                    // method returns false. The drag is then left to the children.
                    rect.intersect(
                        0, 0, context.screenSize.x,
                        context.screenSize.y
                    )
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }
}

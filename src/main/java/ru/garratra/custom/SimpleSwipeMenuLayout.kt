package ru.garratra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import ru.garratra.R

import kotlin.math.abs

/**
 * A row whose first child is a menu lying behind the second child, the content. Swiping the
 * content sideways uncovers the menu; on release the row settles open when more than half of the
 * menu shows, otherwise closed. The menu lies at the right edge (app:menuSide 1, the default) or
 * the left one (0). With app:dynamicMenuWidth true (the default) the swipe distance follows the
 * menu's width at every layout, otherwise the width of the first layout is kept.
 */
class SimpleSwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Told the new state each time a swipe settles.
     */
    interface OnSwipeListener {
        fun onSwipe(isExpanded: Boolean)
    }

    companion object {
        const val MENU_SIDE_LEFT = 0
        const val MENU_SIDE_RIGHT = 1
        private const val SETTLE_DURATION = 200L

        /**
         * One row swipes at a time, so a single flag serves the list (see SSMLLinearLayoutManager).
         */
        private var swiping = false

        @JvmStatic
        fun isSwiping(): Boolean = swiping
    }

    private val menuSide: Int
    private val dynamicMenuWidth: Boolean
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var menuWidth = 0
    private var isExpanded = false
    private var onSwipeListener: OnSwipeListener? = null
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var isDragging = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleSwipeMenuLayout)
        menuSide = typedArray.getInt(R.styleable.SimpleSwipeMenuLayout_menuSide, MENU_SIDE_RIGHT)
        dynamicMenuWidth = typedArray.getBoolean(R.styleable.SimpleSwipeMenuLayout_dynamicMenuWidth, true)
        typedArray.recycle()
    }

    fun setOnSwipeListener(listener: OnSwipeListener?) {
        onSwipeListener = listener
    }

    /**
     * Shows the row open or closed at once, without animation and without telling the listener.
     */
    fun apply(isExpanded: Boolean) {
        this.isExpanded = isExpanded
        contentView()?.animate()?.cancel()
        contentView()?.translationX = targetOffset(isExpanded)
    }

    private fun menuView(): View? = if (childCount > 1) getChildAt(0) else null

    private fun contentView(): View? = if (childCount > 1) getChildAt(1) else null

    /**
     * Content offset of the open or closed state: the content moves away from the menu's side.
     */
    private fun targetOffset(expanded: Boolean): Float {
        if (!expanded) return 0f
        return if (menuSide == MENU_SIDE_LEFT) menuWidth.toFloat() else -menuWidth.toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val menu = menuView() ?: return
        if (dynamicMenuWidth || menuWidth == 0) menuWidth = menu.measuredWidth
        // The menu keeps its own size and sticks to its side, below the content.
        val menuLeft = if (menuSide == MENU_SIDE_LEFT) paddingLeft else width - paddingRight - menu.measuredWidth
        menu.layout(menuLeft, menu.top, menuLeft + menu.measuredWidth, menu.bottom)
        contentView()?.translationX = targetOffset(isExpanded)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (!isDragging && isHorizontalSwipe(ev)) startDrag()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isDragging = false
        }
        return isDragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = contentView() ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging && isHorizontalSwipe(event)) startDrag()
                if (isDragging) {
                    val offset = startOffset + event.x - downX
                    content.translationX = if (menuSide == MENU_SIDE_LEFT) {
                        offset.coerceIn(0f, menuWidth.toFloat())
                    } else {
                        offset.coerceIn(-menuWidth.toFloat(), 0f)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    settle(abs(content.translationX) > menuWidth / 2f)
                } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // A tap on an open row closes it; on a closed row it is a click.
                    if (isExpanded) settle(false) else performClick()
                }
                isDragging = false
                swiping = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private fun startTouch(event: MotionEvent) {
        downX = event.x
        downY = event.y
        startOffset = contentView()?.translationX ?: 0f
        isDragging = false
    }

    private fun isHorizontalSwipe(event: MotionEvent): Boolean {
        val dx = abs(event.x - downX)
        return menuWidth > 0 && dx > touchSlop && dx > abs(event.y - downY)
    }

    private fun startDrag() {
        isDragging = true
        swiping = true
        contentView()?.animate()?.cancel()
        parent?.requestDisallowInterceptTouchEvent(true)
    }

    private fun settle(expanded: Boolean) {
        isExpanded = expanded
        contentView()?.animate()?.translationX(targetOffset(expanded))?.setDuration(SETTLE_DURATION)?.start()
        onSwipeListener?.onSwipe(expanded)
    }
}

// Stand-in for com.afollestad:recyclical's swipe actions (not served by any reachable registry).
// Written from the app's calls: rows of one item class can be swiped towards a side; the revealed
// area shows the given colour, icon and text, and the callback decides whether the row goes away
// (true removes it from the data source, false puts it back).
package com.afollestad.recyclical.swipe

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.RecyclicalSetup

/**
 * Only the two short swipes exist here; the library's SwipeLocation also has LEFT_LONG and
 * RIGHT_LONG for a second action further along the swipe.
 */
enum class SwipeLocation(internal val direction: Int) {
    LEFT(ItemTouchHelper.LEFT),
    RIGHT(ItemTouchHelper.RIGHT)
}

class SwipeAction<I : Any> internal constructor() {
    @DrawableRes internal var iconRes = 0
    @StringRes internal var textRes = 0
    @ColorRes internal var colorRes = 0
    internal var callback: ((index: Int, item: I) -> Boolean)? = null

    fun icon(@DrawableRes res: Int) {
        iconRes = res
    }

    /**
     * Only a string resource is taken; the text is always drawn white at a quarter of the row
     * height in onChildDraw, where the library's text(...) also accepts a colour, size and
     * typeface.
     */
    fun text(@StringRes res: Int) {
        textRes = res
    }

    fun color(@ColorRes res: Int) {
        colorRes = res
    }

    fun callback(block: (index: Int, item: I) -> Boolean) {
        callback = block
    }
}

inline fun <reified I : Any> RecyclicalSetup.withSwipeActionOn(
    location: SwipeLocation,
    noinline block: SwipeAction<I>.() -> Unit
) {
    addSwipeAction(I::class.javaObjectType, location, block)
}

fun <I : Any> RecyclicalSetup.addSwipeAction(
    itemClass: Class<I>,
    location: SwipeLocation,
    block: SwipeAction<I>.() -> Unit
) {
    val action = SwipeAction<I>().apply(block)
    swipeCallbacks.add(SwipeCallback(this, itemClass, location, action))
}

private class SwipeCallback<I : Any>(
    private val setup: RecyclicalSetup,
    private val itemClass: Class<I>,
    private val location: SwipeLocation,
    private val action: SwipeAction<I>
) : ItemTouchHelper.SimpleCallback(0, location.direction) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun itemAt(index: Int): I? {
        val source = setup.boundDataSource ?: return null
        if (index !in 0 until source.size()) return null
        return source[index].takeIf { itemClass.isInstance(it) }?.let(itemClass::cast)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (itemAt(viewHolder.bindingAdapterPosition) != null) location.direction else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val index = viewHolder.bindingAdapterPosition
        val item = itemAt(index) ?: return
        val remove = action.callback?.invoke(index, item) ?: false
        val source = setup.boundDataSource ?: return
        if (remove && index < source.size() && source[index] === item) {
            source.removeAt(index)
        } else {
            setup.recyclerView.adapter?.notifyItemChanged(index)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val view = viewHolder.itemView
        val context = view.context
        if (dX != 0f) {
            val left = if (dX < 0) view.right + dX else view.left.toFloat()
            val right = if (dX < 0) view.right.toFloat() else view.left + dX
            if (action.colorRes != 0) {
                paint.color = ContextCompat.getColor(context, action.colorRes)
                c.drawRect(left, view.top.toFloat(), right, view.bottom.toFloat(), paint)
            }
            val centerY = (view.top + view.bottom) / 2f
            var textX = if (dX < 0) view.right - view.height / 3f else view.left + view.height / 3f
            val icon = if (action.iconRes != 0) ContextCompat.getDrawable(context, action.iconRes) else null
            if (icon != null && icon.intrinsicWidth > 0 && icon.intrinsicHeight > 0) {
                val iconLeft = if (dX < 0) (textX - icon.intrinsicWidth).toInt() else textX.toInt()
                val iconTop = (centerY - icon.intrinsicHeight / 2f).toInt()
                icon.setBounds(iconLeft, iconTop, iconLeft + icon.intrinsicWidth, iconTop + icon.intrinsicHeight)
                icon.draw(c)
                textX += if (dX < 0) -icon.intrinsicWidth * 1.5f else icon.intrinsicWidth * 1.5f
            }
            if (action.textRes != 0) {
                paint.color = android.graphics.Color.WHITE
                paint.textSize = view.height / 4f
                paint.textAlign = if (dX < 0) Paint.Align.RIGHT else Paint.Align.LEFT
                c.save()
                c.clipRect(left, view.top.toFloat(), right, view.bottom.toFloat())
                c.drawText(context.getString(action.textRes), textX, centerY - (paint.ascent() + paint.descent()) / 2, paint)
                c.restore()
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}

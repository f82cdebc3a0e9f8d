package app.permission

import android.content.Context
import android.graphics.Color
import android.util.TypedValue

object ThemeUtils {

    /**
     * A theme that does not set the attribute gives black.
     */
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return Color.BLACK
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    // "#RRGGBB", the form CSS takes; alpha is dropped.
    fun colorToString(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
}

/*
 * Wraps a color given as a resource ID, a hex string or a packed int, and resolves it to an int
 * only when getColor gets a Context.
 */
package cydator.views.wrapper

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

sealed interface Color {
    class Resource(@ColorRes val resourceId: Int) : Color

    class Hex(val color: String) : Color

    class Raw(@ColorInt val color: Int): Color;

    /**
     * Hex strings are parsed on every call, and a malformed string makes parseColor throw.
     */
    fun getColor(context: Context) = when (this) {
        is Resource -> ContextCompat.getColor(context, resourceId)
        is Hex -> android.graphics.Color.parseColor(color)
        is Raw -> color
    }
}

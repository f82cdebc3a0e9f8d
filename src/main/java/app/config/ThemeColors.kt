/*
 * Resolves three theme color attributes from the given Context once, at construction, and exposes
 * each as a string through ThemeUtils.colorToString.
 */
package app.config

import android.content.Context
import app.permission.ThemeUtils
import com.yandex.go.external.R

class ThemeColors(context: Context) {
    /**
     * Colors are stored as ints, and the getters only format them, without resolving them again.
     */
    private val primaryColor: Int = ThemeUtils.resolveColor(context, R.attr.go_platform_primary_color)
    private val textColor: Int = ThemeUtils.resolveColor(context, R.attr.go_platform_text_color)
    private val pinColor: Int = ThemeUtils.resolveColor(context, R.attr.go_platform_pin_color)

    fun getPrimaryColor(): String {
        return ThemeUtils.colorToString(primaryColor)
    }

    fun getPinColor(): String {
        return ThemeUtils.colorToString(pinColor)
    }

    fun getTextColor(): String {
        return ThemeUtils.colorToString(textColor)
    }
}

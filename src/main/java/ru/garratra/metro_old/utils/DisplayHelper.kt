/*
 * Converts a dp length to whole device pixels with the given display metrics, dropping any
 * fraction.
 */
package ru.garratra.metro_old.utils

import android.content.res.Resources
import android.util.TypedValue

object DisplayHelper {


    fun dp2px(resources: Resources, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            resources.displayMetrics
        ).toInt()
    }
}

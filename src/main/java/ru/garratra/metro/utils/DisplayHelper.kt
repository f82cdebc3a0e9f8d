/*
 * Converts dp to whole pixels at the display's density, truncating, so 3.5 dp at density 1.5 gives
 * 5.
 */
package ru.garratra.metro.utils

import android.content.res.Resources
import android.util.TypedValue

object DisplayHelper {

    fun dp2px(resources: Resources, dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, resources.displayMetrics).toInt();
    }
}

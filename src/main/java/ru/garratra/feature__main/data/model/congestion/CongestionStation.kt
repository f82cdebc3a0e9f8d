/*
 * Holds congestion readings for a station and turns the current level into display text, a
 * drawable and a hex color. All three mappers share one scale: 0 is low, 1 is medium and 2 is
 * high. Any other value, negatives included, falls to the no-data entry. A private helper renders
 * a small filled circle bitmap in a given color.
 */
package ru.garratra.feature__main.data.model.congestion

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.DrawableRes
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.R
import ru.garratra.core.extensions.dimensions.dpToPx

data class CongestionStation(
    val date: String,
    val currentCongestion: Int,
    val congestionData: PersistentList<CongestionData>,
) {
    data class CongestionData(
        val ball: Int,
        val hour: Int,
    )

    fun getCongestionTextShort(context: Context): String {
        return context.getString(
            when (currentCongestion) {
                0 -> R.string.application___low
                1 -> R.string.application___middle
                2 -> R.string.application___high
                else -> R.string.application___no_data
            }
        )
    }

    @DrawableRes
    fun getCongestionImage(): Int {
        return when (currentCongestion) {
            0 -> ru.garratra.feature__main.R.drawable.main___congestion_low
            1 -> ru.garratra.feature__main.R.drawable.main___congestion_medium
            2 -> ru.garratra.feature__main.R.drawable.main___congestion_high
            else -> ru.garratra.feature__main.R.drawable.main___congestion_no_data
        }
    }

    fun getCongestionColor(): String {
        return when (currentCongestion) {
            0 -> "#4cbd5e"
            1 -> "#ffd233"
            2 -> "#f03e3e"
            else -> "#000000"
        }
    }

    /**
     * Builds a square ARGB_8888 bitmap 8 dp wide and draws a circle filling it. The radius uses
     * integer division, so a 21 px bitmap gets radius and center 10, leaving the last pixel row
     * and column unpainted.
     */
    private fun drawCircle(context: Context, color: String): Bitmap {
        val bitmapSize = context.dpToPx(8f)
        val circleRadius = bitmapSize / 2

        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)

        Canvas(bitmap).drawCircle(
            circleRadius.toFloat(),
            circleRadius.toFloat(),
            circleRadius.toFloat(),
            Paint().apply {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true

                // parseColor throws IllegalArgumentException for strings it cannot parse; the
                // #RRGGBB values from getCongestionColor are accepted.
                this.color = Color.parseColor(color)
            }
        )

        return bitmap
    }
}

/*
 * Holds one station's congestion forecast parsed by Gson and maps its currentCongestion level to
 * display values. Levels 0, 1 and 2 pick a string resource, a drawable or a hex color, and any
 * other value, null included, falls to a no-data fallback. The color feeds drawCircle, which
 * renders the small dot used by both indicator methods.
 */
package ru.garratra.data.stop.subway

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable

import com.google.gson.annotations.SerializedName

import ru.garratra.R
import ru.garratra.utils.Utils

data class SubwayCongestionProjection(
    @SerializedName("id")
    val id: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("currentCongestion")
    val currentCongestion: Int?,
    @SerializedName("data")
    val data: ArrayList<Data>
) {

    /**
     * Returns a resource id for the caller to resolve; only the labels for levels 0 to 2 differ
     * from getCongestionTextShort.
     */
    fun getCongestionText(): Int {
        return when (currentCongestion) {
            0 -> R.string.low_congestion
            1 -> R.string.medium_congestion
            2 -> R.string.hign_congestion
            else -> R.string.application___no_data
        }
    }

    /**
     * Same short labels as the overload below, but resolved through the context into text.
     */
    fun getCongestionTextShort(context: Context): String {
        return when (currentCongestion) {
            0 -> context.getString(R.string.application___low)
            1 -> context.getString(R.string.application___middle)
            2 -> context.getString(R.string.application___high)
            else -> context.getString(R.string.application___no_data)
        }
    }

    fun getCongestionTextShort(): Int {
        return when (currentCongestion) {
            0 -> R.string.application___low
            1 -> R.string.application___middle
            2 -> R.string.application___high
            else -> R.string.application___no_data
        }
    }

    fun getCongestionImage(): Int {
        return when (currentCongestion) {
            0 -> R.drawable.ic_icons_humans_low_traffic
            1 -> R.drawable.ic_icons_humans_medium_traffic
            2 -> R.drawable.ic_icons_humans_high_traffic
            else -> R.drawable.congestion_null
        }
    }

    /**
     * The fallback also covers null, so the dot is still drawn when there is no level.
     */
    fun getCongestionColor(): String {
        return when (currentCongestion) {
            0 -> "#4cbd5e"
            1 -> "#ffd233"
            2 -> "#f03e3e"
            else -> "#000000"
        }
    }

    fun getCongestionCircleIndicator(context: Context): Bitmap? {
        return drawCircle(context, getCongestionColor())
    }

    fun getCongestionCircleIndicatorDrawable(context: Context): BitmapDrawable? {
        // Null yields no drawable, while a non-null unknown level such as 5 still gets a
        // fallback-colored dot.
        return when (currentCongestion) {
            null -> null
            else -> BitmapDrawable(context.resources, drawCircle(context, getCongestionColor()))
        }
    }

    private fun drawCircle(context: Context, colorHex: String): Bitmap {
        val size = Utils.dp2px(context.resources, 8F).toInt()
        // Radius is truncated to whole pixels: a 21 px size gives radius 10, so the dot is
        // centered at (10, 10) inside the 21 px square.
        var radius = (size / 2f).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgPaint = Paint()
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true
        bgPaint.isFilterBitmap = true
        bgPaint.color = Color.parseColor(colorHex)
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), bgPaint)
        return bitmap
    }

    /**
     * Gson fills these fields reflectively, so a missing hour reads as 0.
     */
    data class Data(
        @SerializedName("ball")
        val ball: Int?,
        @SerializedName("hour")
        val hour: Int
    )

}

/*
 * Renders the route line and stop marker for one row of the stop list into a new 46x68 bitmap. Two
 * drawLine overloads share the same geometry. The longer one picks colors from congestion mode and
 * the row's position relative to the current stop. The shorter one uses one line color and marks
 * only the current stop. Both draw an optional top segment, a bottom segment, a filled dot and a
 * white inner circle, with paints from generatePaint. bindItem does nothing here, so subclasses
 * supply row binding.
 */
package ru.garratra.stop.stops_list

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.stop.DirectionStop
import ru.garratra.utils.MapHelpersKit

open class BaseStopListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BindItem {

    internal fun drawLine(
        lineColor: Int,
        gapColor: Int,
        previousGapColor: Int?,
        isFirstPosition: Boolean,
        isLastPosition: Boolean,
        isCurrentStop: Boolean,
        isBeforeCurrentStop: Boolean
    ): Bitmap {
        val width = 46
        val height = 68
        val centerX = 16f

        val cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cache)

        val color = ContextCompat.getColor(itemView.context, R.color.brown_grey)
        val pastsColor = ContextCompat.getColor(itemView.context, R.color.tomato)
        val isCongestion = MapHelpersKit.mapUiHelper.congestionModeIsActive()
        // In congestion mode, the upper segment takes the previous stop's gap color, or gapColor
        // when that is null, so it matches the segment leading in. Otherwise, the current stop and
        // stops before it are drawn grey.
        val topPaint = generatePaint(
            when {
                isCongestion -> previousGapColor?: gapColor
                isCurrentStop || isBeforeCurrentStop -> color
                else -> lineColor
            }
        )
        // The current stop itself keeps lineColor below its dot, and only stops before it turn
        // grey.
        val botPaint = generatePaint(
            when {
                isCongestion -> gapColor
                isBeforeCurrentStop -> color
                else -> lineColor
            }
        )
        // The current stop's dot is tomato regardless of congestion mode.
        val dotPaint = generatePaint(
            when {
                isCurrentStop -> pastsColor
                isBeforeCurrentStop -> color
                else -> lineColor
            }
        )
        //draw top line
        if (!isFirstPosition)
            // The first row has no top segment, and its bottom segment starts at y 16 instead of
            // 13. The last row's bottom segment ends at y 22, just past the dot centre, so the
            // line stops at the final stop.
            canvas.drawLine(centerX, 0f, centerX, 13f, topPaint)
        // draw bot line
        canvas.drawLine(centerX, if(isFirstPosition) 16f else 13f, centerX, if(isFirstPosition) 68f else if (isLastPosition) 22f else 68f, botPaint)
        // draw dot circle
        canvas.drawCircle(centerX, if (isCurrentStop) 20f else 21f, if (isCurrentStop) 15f else 10f, dotPaint)
        // draw white circle
        dotPaint.color = Color.parseColor("#FFFFFF")
        // Reuses the dot paint recolored to white, so this must come after the dot is drawn. The
        // current stop's dot has radius 15 against 10 for the others, which leaves a wider colored
        // ring.
        canvas.drawCircle(centerX, 21f, 5f, dotPaint)

        return cache
    }

    internal fun drawLine(
        lineColor: Int,
        isFirstPosition: Boolean,
        isLastPosition: Boolean,
        isCurrentStop: Boolean
    ): Bitmap {
        val width = 46
        val height = 68
        val centerX = 16f

        val cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cache)

        val pastsColor = itemView.context.resources.getColor(R.color.tomato)
        val topPaint = generatePaint(lineColor)
        val botPaint = generatePaint(lineColor)
        // Only the dot reflects the current stop. Both line segments always use lineColor.
        val dotPaint = generatePaint(if (isCurrentStop) pastsColor else lineColor)

        //draw top line
        if (!isFirstPosition)
            canvas.drawLine(centerX, 0f, centerX, 13f, topPaint)
        // draw bot line
        canvas.drawLine(
            centerX,
            if (isFirstPosition) 16f else 13f,
            centerX,
            if (isFirstPosition) 68f else if (isLastPosition) 22f else 68f,
            botPaint
        )
        // draw dot circle
        canvas.drawCircle(
            centerX,
            if (isCurrentStop) 20f else 21f,
            if (isCurrentStop) 15f else 10f,
            dotPaint
        )
        // draw white circle
        dotPaint.color = Color.parseColor("#FFFFFF")
        canvas.drawCircle(centerX, 21f, 5f, dotPaint)

        return cache
    }

    /**
     * Paint keeps its default fill style, so circles are solid. The stroke width of 5 affects only
     * the line segments.
     */
    private fun generatePaint(color: Int): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = color
        paint.strokeWidth = 5f

        return paint
    }

    override fun bindItem(stop: DirectionStop) {}
}

/*
 * Draws an hourly congestion bar chart into an ImageView bitmap. An optional second ImageView
 * shows a bubble above it with the active bar's load text and a pointer to that bar. drawDiagram
 * is the entry point: it picks the active index, computes barWidth from the view width, then calls
 * drawBars, drawXAxis and drawDiagramTop in that order. drawBars records one hit rectangle per
 * entry. A touch listener uses those rectangles to change activeIndex and redraw everything. Both
 * views must already be laid out, and barWidth must be set by drawDiagram before the bubble or
 * dashed line read it.
 */
package ru.garratra.metro_old.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import ru.garratra.R
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.utils.Utils
import timber.log.Timber

/**
 * A non-negative aIndex fixes the starting active bar; -1 lets drawDiagram pick it from hourNow.
 * coefficient scales every bar height.
 */
class CongestionDiagramHelper(private val aIndex: Int = -1, coefficient: Float = 1f) {
    private val tag = this::class.java.simpleName
    /**
     * Starts as aIndex and later changes through the hour lookup or a tap; -1 means no bar is
     * active.
     */
    private var activeIndex = aIndex
    /**
     * Bars whose hour equals this value get the full colors and all others get the paler set; at
     * -1 no bar is highlighted unless a data hour is -1.
     */
    var activeHour = -1
    /**
     * These heights are in dp and indexed by ball 0..2. The last one is the tallest and also sets
     * the axis line, so with coefficient 1 a ball-0 bar spans 28dp to 35dp.
     */
    private val barHeights = arrayOf(7f * coefficient, 21f * coefficient, 35f * coefficient)
    /**
     * Indexed by ball, so a ball outside 0..2 throws when a bar is colored.
     */
    private val congestionColors = arrayOf("#4cbd5e", "#ffd233", "#f03e3e")
    private val congestionColorsAlpha = arrayOf("#bde7c4", "#ffeeb4", "#f9b8b8")
    /**
     * Recomputed on every drawDiagram call and read by the bubble and dashed-line code.
     */
    private var barWidth = 0f

    private fun getPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
    }

    /**
     * A null ball, or any value other than 0, 1 or 2, gives the no-data string.
     */
    private fun getBubbleText(context: Context, ball: Int?): String =
        when (ball) {
            0 -> context.getString(R.string.metro_diagram_low_load)
            1 -> context.getString(R.string.metro_diagram_medium_load)
            2 -> context.getString(R.string.metro_diagram_hight_load)
            else -> context.getString(R.string.application___no_data)
        }

    private fun drawDiagramTop(topView: ImageView, indexOfBar: Int, data: List<SubwayCongestionProjection.Data>, addShadow: Boolean) {
        Timber.d("viewSizeTop ${topView.width}, ${topView.height}")
        // With no active bar, no bubble is drawn and the view keeps its previous image.
        if (indexOfBar == -1) return

        val paddingHorizontal = Utils.dp2px(topView.resources, 5f)
        val backgroundPadding = paddingHorizontal

        // The view must have a nonzero size, because Bitmap.createBitmap rejects zero dimensions.
        val bitmap = Bitmap.createBitmap(topView.width, topView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val textPaint = getPaint().apply {
            color = Color.parseColor("#4a4a4a")
            textSize = Utils.dp2px(topView.resources, 10f)
            typeface = ResourcesCompat.getFont(topView.context, R.font.montserrat_semibold)
        }

        val text = getBubbleText(topView.context, data[indexOfBar].ball)
        var textWidth = textPaint.measureText(text)

        // Ascent is negative, so subtracting half of (ascent + descent) puts the text's vertical
        // middle at the canvas center.
        val posY = (canvas.height / 2) - (textPaint.ascent() + textPaint.descent()) / 2
        val gap = Utils.dp2px(topView.context.resources, 1f)
        // Bar i's center is i*(barWidth+gap) + barWidth/2, which equals (i+1)*(barWidth+gap) -
        // barWidth/2 - gap. So posX is one gap right of the bar center, minus half the text width.
        // For example, with barWidth 10, gap 1 and index 2, posX is 28 - textWidth/2.
        var posX = (barWidth + gap) * (indexOfBar + 1) - barWidth / 2 - textWidth / 2

        // Keep the bubble inside the view near its left and right edges
        if (posX < 0f) {
            posX = backgroundPadding + gap
        } else if (posX >= topView.width - textWidth - backgroundPadding * 2) {
            posX = topView.width - textWidth - backgroundPadding * 3 + barWidth / 2
        }

        // This is the exact bar center: 27 with the numbers above.
        val markerPosX = (barWidth + gap) * (indexOfBar + 1) - barWidth / 2 - gap
        // The value is negative, so posY plus this value lies above the baseline and marks the
        // bubble's top edge.
        val entirePaddingY = textPaint.descent() + textPaint.ascent()

        val path = getPath(
            posX,
            backgroundPadding,
            textWidth,
            posY,
            markerPosX,
            topView.height.toFloat(),
            Utils.dp2px(topView.resources, 5f),
            entirePaddingY
        )

        canvas.drawPath(path, getPaintForBubble(topView, addShadow))
        canvas.drawText(text, posX, posY, textPaint)
        topView.setImageBitmap(bitmap)
    }

    private fun getPaintForBubble(topView: ImageView, addShadow: Boolean): Paint {
        val backgroundPaint = getPaint()
        if (addShadow) {
            // The shadow is applied only when requested, and this paint also becomes the view's
            // layer paint.
            backgroundPaint.setShadowLayer(6.0f, 0.0f, 2.0f, android.graphics.Color.GRAY)
            topView.setLayerPaint(backgroundPaint)
        }
        backgroundPaint.color = android.graphics.Color.WHITE
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        // Rounds the bubble's corners and the pointer tip with a 15px radius.
        backgroundPaint.setPathEffect(CornerPathEffect(15f))
        return backgroundPaint
    }

    private fun getPath(
        x: Float,
        backgroundPadding: Float,
        textWidth: Float,
        posY: Float,
        markerPos: Float,
        viewHeight: Float,
        paddingHorizontal: Float,
        entirePaddingY: Float
    ): Path =
        Path().apply {
            // Traces the rectangle around the text, widened by backgroundPadding, plus a pointer
            // whose tip is at markerPos on the view's bottom edge and whose base is
            // 2*paddingHorizontal wide. The later lineTo calls retrace the rectangle.
            moveTo(x - backgroundPadding, posY + backgroundPadding)
            lineTo(x + textWidth + backgroundPadding, posY + backgroundPadding)
            lineTo(x + textWidth + backgroundPadding, posY + entirePaddingY - backgroundPadding)
            lineTo(markerPos + paddingHorizontal, posY + backgroundPadding)
            lineTo(markerPos, viewHeight)
            lineTo(markerPos - paddingHorizontal, posY + backgroundPadding)
            lineTo(x - backgroundPadding, posY + entirePaddingY - backgroundPadding)
            lineTo(x - backgroundPadding, posY + backgroundPadding)
            lineTo(x + textWidth + backgroundPadding, posY + backgroundPadding)
            lineTo(x + textWidth + backgroundPadding, posY + entirePaddingY - backgroundPadding)
            lineTo(x - backgroundPadding, posY + entirePaddingY - backgroundPadding)
            lineTo(x - backgroundPadding, posY + backgroundPadding)
            lineTo(x + textWidth + backgroundPadding, posY + backgroundPadding)
        }

    fun drawDiagram(diagramView: ImageView, topView: ImageView?, scp: SubwayCongestionProjection, addShadow: Boolean, hourNow: Int = -1, hourBegin: Int = 6) {
        // The hour lookup runs only when no fixed index was given. If no entry has that hour,
        // indexOfFirst returns -1 and no bar or bubble is marked.
        if (hourNow != -1 && aIndex == -1) {
            activeIndex = scp.data.indexOfFirst {
                it.hour == hourNow
            }
        }
        Timber.d("$tag hourNow: $hourNow aIndex: $aIndex")

        // An unlaid-out view skips all drawing, but activeIndex may already have changed above.
        if (diagramView.width == 0 || diagramView.height == 0) return

        Timber.d("$tag viewSizeDiagram ${diagramView.width}, ${diagramView.height}")
        // Other code can read the active index from the view's tag.
        diagramView.tag = activeIndex

        val bitmap = Bitmap.createBitmap(diagramView.width, diagramView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // These are filled in data order by drawBars, so each list index equals a data index; the
        // touch listener relies on this.
        val rectangles = emptyList<Rect>().toMutableList()
        val paint = getPaint()
        val rightPadding = Utils.dp2px(diagramView.context.resources, 1f)

        // Divides the width, minus (size-3) paddings, by size-1. For example, a width of 240px
        // with 25 entries and a 2px padding gives (240 - 44) / 24 ≈ 8.17px.
        barWidth = ((diagramView.width - ((scp.data.size - 3) * rightPadding)) / (scp.data.size - 1))
        drawBars(scp, paint, canvas, diagramView, rightPadding, rectangles)
        drawXAxis(diagramView, canvas, rightPadding, scp, paint, hourBegin)

        diagramView.setImageBitmap(bitmap)
        topView?.let {
            drawDiagramTop(it, activeIndex, scp.data, addShadow)
        }

        // Each call replaces the listener, which then uses this call's rectangles.
        diagramView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // A tap outside every rectangle keeps the previous active index.
                rectangles.forEachIndexed { index, rect ->
                    if (rect.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                        activeIndex = index
                    }
                }
                // hourNow is passed as -1 so the tapped index is not replaced by the hour lookup.
                drawDiagram(diagramView, topView, scp, addShadow, -1, hourBegin)

                Timber.d("$tag clickedIndex $activeIndex")
                diagramView.tag = activeIndex
            }
            // Returning true consumes every touch event on the diagram view.
            true
        }
    }

    private fun drawBars(
        scp: SubwayCongestionProjection,
        paint: Paint,
        canvas: Canvas,
        diagramView: ImageView,
        rightPadding: Float,
        rectangles: MutableList<Rect>
    ) {
        var startX = 0f
        for (i in scp.data.indices) {
            val rect = Rect()
            // An entry with no ball draws no bar but still gets a hit rectangle, so indices stay
            // aligned.
            if (scp.data[i].ball == null) {
            } else {
                val color =
                    if (scp.data[i].hour == activeHour) congestionColors[scp.data[i].ball!!] else congestionColorsAlpha[scp.data[i].ball!!]
                paint.color = Color.parseColor(color)
                paint.strokeCap = Paint.Cap.ROUND
                // The bar hangs up from the baseline; with coefficient 1, ball 1 spans 14dp to
                // 35dp.
                canvas.drawRect(
                    startX,
                    Utils.dp2px(diagramView.context.resources, barHeights.last() - barHeights[scp.data[i].ball!!]),
                    startX + barWidth,
                    Utils.dp2px(diagramView.context.resources, barHeights.last()),
                    paint
                )
            }
            // The hit area covers the full column from the top down to the baseline, so a tap
            // above a short bar still selects it.
            rect[startX.toInt(), 0, (barWidth + startX).toInt()] =
                Utils.dp2px(diagramView.context.resources, barHeights.last()).toInt()
            rectangles.add(rect)

            if (activeIndex == i) {
                drawDashedLine(canvas, startX, diagramView, scp, i)
            }
            // Each bar starts one barWidth plus one padding after the previous one.
            startX += barWidth + rightPadding
        }
    }

    private fun drawDashedLine(canvas: Canvas, startX: Float, diagramView: ImageView, scp: SubwayCongestionProjection, index: Int) {
        val paint = getPaint().apply {
            color = Color.parseColor("#c4c4c4")
            style = Paint.Style.STROKE
            strokeWidth = 2f
            pathEffect = DashPathEffect(floatArrayOf(20.0f, 10.0f), 0f)
        }
        val startXPlusHalfBarWidth = startX + barWidth / 2

        // The dashed line runs from the top down to the bar's top edge, or to the baseline when
        // there is no data. A ball-2 bar reaches the top, so its line has zero length.
        val height = if (scp.data[index].ball != null) {
            Utils.dp2px(
                diagramView.context.resources,
                (barHeights.last() - barHeights[scp.data[index].ball!!])
            )
        } else {
            Utils.dp2px(diagramView.context.resources, barHeights.last())
        }
        canvas.drawLine(startXPlusHalfBarWidth, 0f, startX + barWidth / 2, height, paint)
    }

    private fun drawXAxis(
        diagramView: ImageView,
        canvas: Canvas,
        rightPadding: Float,
        scp: SubwayCongestionProjection,
        paint: Paint,
        hourBeginParam: Int
    ) {
        var hourBegin = hourBeginParam
        paint.color = Color.parseColor("#A4AFBC")
        paint.strokeWidth = 2f
        // The axis sits at the tallest bar height, which is the bottom of every bar.
        canvas.drawLine(
            0f,
            Utils.dp2px(diagramView.resources, barHeights.last()),
            diagramView.width.toFloat(),
            Utils.dp2px(diagramView.resources, barHeights.last()),
            paint
        )
        var startX = 0F
        val indexVerticalLongMarking = 1
        val heightVerticalLongMarking = Utils.dp2px(diagramView.resources, 4f)
        val heightVerticalShortMarking = Utils.dp2px(diagramView.resources, 2f)
        val max = scp.data.lastIndex
        var lineMarking: Float
        var markingStep = indexVerticalLongMarking
        // The last entry gets no tick, and i = 0 only advances startX.
        for (i in 0 until max) {
            if (i != 0) {
                // Long ticks with labels fall at i = 1, 4, 7 and so on; all other ticks are short.
                lineMarking = if (i == markingStep) {
                    heightVerticalLongMarking
                } else heightVerticalShortMarking

                canvas.drawLine(
                    startX,
                    Utils.dp2px(diagramView.resources, barHeights.last()),
                    startX,
                    Utils.dp2px(diagramView.resources, barHeights.last()) + lineMarking,
                    paint
                )

                if (i == markingStep) {
                    drawTimeStamp(hourBegin, startX, canvas, diagramView, heightVerticalLongMarking)
                    // Labels go up by three hours, so hourBegin 6 gives 6:00 at i = 1, 9:00 at i =
                    // 4, and so on.
                    hourBegin += 3
                }
            }

            // The first step adds no padding, so tick i sits at barWidth +
            // (i-1)*(barWidth+rightPadding). With barWidth 10 and padding 2, i = 4 is at 46.
            startX += if (startX > 0) barWidth + rightPadding else barWidth
            if (i == markingStep) {
                // markingStep moves only after the tick at its index has been drawn, so the next
                // long tick comes three indices later.
                markingStep += 3
            }
        }
    }

    private fun drawTimeStamp(hour: Int, startX: Float, canvas: Canvas, diagramView: ImageView, longMarking: Float) {
        val paint = getPaint().apply {
            textAlign = Paint.Align.CENTER
            typeface = ResourcesCompat.getFont(diagramView.context, R.font.montserrat_semibold)
            isSubpixelText = true
            textSize = Utils.dp2px(diagramView.resources, 10f)
        }
        // The full line height is used only to place the label below the tick.
        val textHeight = paint.descent() - paint.ascent()

        paint.color = Color.parseColor("#A4AFBC")
        // Any hour of 24 or more wraps past midnight, so 24 shows 0:00 and 27 shows 3:00.
        val hourStamp = if (hour >= 24) {
            hour % 24
        } else {
            hour
        }
        val timeStamp = "$hourStamp:00"
        val plusPaddingHorizontal = Utils.dp2px(diagramView.resources, 4f)
        // The label is centered on the tick and placed below the baseline by the long tick, half
        // the text height and another 4dp.
        canvas.drawText(
            timeStamp,
            startX,
            Utils.dp2px(diagramView.resources, barHeights.last()) + longMarking + (textHeight / 2.0f) + plusPaddingHorizontal,
            paint
        )
    }
}

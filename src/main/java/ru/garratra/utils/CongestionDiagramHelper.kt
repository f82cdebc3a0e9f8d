/*
 * Renders a subway congestion projection into two image views: a bar chart bitmap with an hour
 * axis, and an optional callout bubble above it naming the congestion level of the active bar.
 * drawDiagram is the entry point. It works out the active bar, derives barWidth from the view
 * width, draws the bars and then the axis onto a fresh bitmap, draws the bubble, and installs a
 * touch listener that picks the tapped bar and redraws everything. barWidth and activeIndex are
 * shared state that the drawing helpers read, so they only make sense after drawDiagram has set
 * them. Each item's ball, from 0 to 2, indexes barHeights and both color arrays.
 */
package ru.garratra.utils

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

import timber.log.Timber

/**
 * aIndex pins a preselected bar, and -1 lets drawDiagram find the bar from hourNow; coefficient
 * scales every bar height.
 */
class CongestionDiagramHelper(private val aIndex: Int = -1, coefficient: Float = 1f) {

    private val tag: String = this::class.java.simpleName
    /**
     * A value of -1 means no active bar, so no dashed line and no bubble are drawn; taps and the
     * hourNow lookup overwrite it.
     */
    private var activeIndex = aIndex

    /**
     * Given in dp and converted to pixels only in drawTimeStamp.
     */
    var textSize: Float = 12f

    private var barWidth: Float = 0f
    /**
     * The bar whose hour equals this value gets the strong color and all others get the pale one;
     * this is independent of activeIndex.
     */
    var activeHour: Int = -1

    /**
     * Indexed by ball; the last entry is the tallest and also sets the baseline y. With
     * coefficient 1, a ball 0 bar spans from 28dp down to 35dp.
     */
    private val barHeights: Array<Float> = arrayOf(7 * coefficient, 21 * coefficient, 35 * coefficient)
    private val congestionColors: Array<String> = arrayOf("#4cbd5e", "#ffd233", "#f03e3e")
    private val congestionColorsAlpha: Array<String> = arrayOf("#bde7c4", "#ffeeb4", "#f9b8b8")

    private fun getPaint(): Paint =
        Paint().also {
            it.isAntiAlias = true
            it.isDither = true
            it.isFilterBitmap = true
        }

    /**
     * A null ball or any value outside 0..2 falls through to the no-data text.
     */
    private fun getBubbleText(context: Context, ball: Int?) = when (ball) {
        0 -> context.getString(R.string.application___route_comfort_index_low)
        1 -> context.getString(R.string.application___route_comfort_index_middle)
        2 -> context.getString(R.string.application___route_comfort_index_high)
        else -> context.getString(R.string.application___no_data)
    }


    private fun drawDiagramTop(
        topView: ImageView,
        indexOfBar: Int,
        data: List<SubwayCongestionProjection.Data>,
        addShadow: Boolean
    ) {
        Timber.d("viewSizeTop ${topView.width}, ${topView.height}")
        // The view keeps its previous image when no bar is active.
        if (indexOfBar == -1) return
        val space = Utils.dp2px(topView.resources, 5f) // промежуток над диаграммой в целом
        val bitmapTop = Bitmap.createBitmap(topView.width, topView.height, Bitmap.Config.ARGB_8888)
        val canvasTop = Canvas(bitmapTop)
        val paint = getPaint()
        paint.color = Color.parseColor("#4A4A4A")
        paint.textSize = Utils.dp2px(topView.resources, 12f)
        paint.typeface = ResourcesCompat.getFont(topView.context, R.font.sberbank_sans_medium)
        // indexOfBar must be a valid index into data.
        val text = getBubbleText(topView.context, data[indexOfBar].ball)

        val textWidth = paint.measureText(text)
        // ascent is negative, so subtracting half of (descent + ascent) puts the baseline where
        // the glyphs sit centred on the canvas.
        val textVerticalCentered: Float =
            canvasTop.height / 2 - (paint.descent() + paint.ascent()) / 2

        val dp1px = Utils.dp2px(topView.context.resources, 1f)
        // The text is centred on the bar's centre plus one gap. With barWidth 10, a 2px gap and
        // bar 3, the bar starts at 36 with its centre at 41, so (12 * 4) - 5 = 43 minus half the
        // text width.
        var startXText: Float = ((barWidth + dp1px) * (indexOfBar + 1) - barWidth / 2) - textWidth / 2
        // The text is clamped so the bubble padding of space still fits inside the left edge.
        if (startXText < 0) {
            startXText = space + dp1px
        } else if (startXText >= topView.width - textWidth - space * 2) {
            // Near the right edge the text is pulled in by three paddings, then nudged right by
            // half a bar.
            val startXTextEdge = topView.width - textWidth - space * 3
            startXText = startXTextEdge + barWidth / 2
        }

        // Subtracting dp1px in the call below gives the exact bar centre: 43 - 2 = 41 in the
        // example above.
        val xBarCenter = ((barWidth + dp1px) * (indexOfBar + 1)) - barWidth / 2

        val filledBorderRectangle = getPath(
            startXText,
            space,
            textWidth,
            textVerticalCentered,
            xBarCenter - dp1px,
            topView.height.toFloat(),
            Utils.dp2px(topView.resources, 5f),
            paint.descent() + paint.ascent()
        )


        // The outline is drawn before the text, so the text lands on top of the white fill.
        canvasTop.drawPath(filledBorderRectangle, getPaintForBubble(topView, addShadow))

        canvasTop.drawText(text, startXText, textVerticalCentered, paint)
        topView.setImageBitmap(bitmapTop)
    }

    /**
     * With a shadow, the paint is also set as the view's layer paint. The corner effect rounds
     * every vertex of the path, including the pointer tip.
     */
    private fun getPaintForBubble(topView: ImageView, addShadow: Boolean): Paint = getPaint().also {
        if (addShadow) {
            it.setShadowLayer(6f, 0f, 2f, Color.GRAY)
            topView.setLayerPaint(it)
        }
        it.color = Color.WHITE
        it.style = Paint.Style.FILL_AND_STROKE
        val radius = 15f
        it.pathEffect = CornerPathEffect(radius)
    }

    private fun getPath(
        x: Float,
        y: Float,
        mTextWidth: Float,
        mTextHeight: Float,
        cx: Float,
        cy: Float,
        sideTriangle: Float,
        textSize: Float
    ): Path {

        val mPath: Path = Path()

        // textSize is passed as descent + ascent, which is negative, so on screen `bottom` lies
        // above the text and `top` below it. With a baseline of 30, a padding of 5 and a sum of
        // -10, top = 35 and bottom = 15.
        val left = x - y
        val top = mTextHeight + y
        val right = x + mTextWidth + y
        val bottom = mTextHeight + textSize - y

        // рамка вокруг текста
        mPath.moveTo(left, top)
        mPath.lineTo(right, top)
        mPath.lineTo(right, bottom)

        // треугольник-указатель на столбец
        mPath.lineTo(cx + sideTriangle, top)
        mPath.lineTo(cx, cy)
        mPath.lineTo(cx - sideTriangle, top)

        mPath.lineTo(left, bottom)
        mPath.lineTo(left, top)

        // повторный обход рамки
        mPath.lineTo(right, top)
        mPath.lineTo(right, bottom)
        mPath.lineTo(left, bottom)
        mPath.lineTo(left, top)
        mPath.lineTo(right, top)

        return mPath
    }

    fun drawDiagram(
        diagramView: ImageView,
        topView: ImageView?,
        scp: SubwayCongestionProjection,
        addShadow: Boolean,
        hourNow: Int = -1,
        hourBegin: Int = 6
    ) {

        // hourNow is only consulted when no bar was pinned; if no item has that hour, indexOfFirst
        // yields -1 and no bubble is shown.
        if (hourNow != -1 && aIndex == -1) {
            activeIndex = scp.data.indexOfFirst { item -> item.hour == hourNow }
        }
        Timber.d("$tag hourNow: $hourNow aIndex: $aIndex")

        // Before layout the view has zero size and a bitmap cannot be created, so the call returns
        // here, having already updated activeIndex.
        if (diagramView.width == 0 || diagramView.height == 0) return

        Timber.d("$tag viewSizeDiagram ${diagramView.width}, ${diagramView.height}")

        // The selected index is exposed on the view's tag for other code to read.
        diagramView.tag = activeIndex

        val bitmapDiagram = Bitmap.createBitmap(
            diagramView.width,
            diagramView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvasDiagram = Canvas(bitmapDiagram)

        val rectangles: MutableList<Rect> = mutableListOf()


        val paint = getPaint()


        val between = Utils.dp2px(diagramView.context.resources, 1f)
        // With a width of 250, a 2px gap and 25 items, this gives (250 - 2 * 22) / 24 ≈ 8.58 px
        // per bar.
        barWidth = ((diagramView.width - between * (scp.data.size - 3)) / (scp.data.size - 1))

        // The bars come first so the axis line is drawn over their bottoms; drawBars also fills
        // the hit rectangles that the listener uses.
        drawBars(scp, paint, canvasDiagram, diagramView, between, rectangles)
        drawXAxis(diagramView, canvasDiagram, between, scp, paint, hourBegin)

        diagramView.setImageBitmap(bitmapDiagram)
        if (topView != null) drawDiagramTop(topView, activeIndex, scp.data, addShadow)

        // Each call replaces the listener, which captures this call's rectangles.
        diagramView.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // When rectangles overlap, the last one containing the point wins; a tap outside
                // every bar keeps the previous selection.
                rectangles.forEachIndexed { eindex, value ->
                    if (value.contains(motionEvent.x.toInt(), motionEvent.y.toInt())) {
                        activeIndex = eindex
                    }
                }
                // Passing -1 for hourNow stops the hour lookup from overriding the tapped bar.
                drawDiagram(diagramView, topView, scp, addShadow, -1, hourBegin)

                Timber.d("$tag clickedIndex $activeIndex")

                diagramView.tag = activeIndex
            }
            // Returning true consumes every event, so this view receives the whole gesture.
            return@setOnTouchListener true
        }

    }

    private fun drawBars(
        scp: SubwayCongestionProjection,
        paint: Paint,
        canvas: Canvas,
        diagramView: ImageView,
        between: Float,
        rectangles: MutableList<Rect>
    ) {
        // A running x offset; each bar advances it by barWidth plus the gap.
        var sum = 0f
        scp.data.forEachIndexed { index, _ ->

            val rect: Rect = Rect()

            // Items without a ball draw no bar but still get a hit rectangle below, so the list
            // indices stay aligned with data.
            if (scp.data[index].ball != null) {
                paint.color = Color.parseColor(
                    if (scp.data[index].hour == activeHour) {
                        congestionColors[scp.data[index].ball!!]
                    } else {
                        congestionColorsAlpha[scp.data[index].ball!!]
                    }
                )
                paint.strokeCap = Paint.Cap.ROUND
                // Bars grow upward from the baseline at the tallest height, so a shorter bar
                // starts lower.
                canvas.drawRect(
                    sum,
                    Utils.dp2px(
                        diagramView.context.resources,
                        barHeights.last() - barHeights[scp.data[index].ball!!]
                    ),
                    (sum + barWidth),
                    Utils.dp2px(diagramView.context.resources, barHeights.last()),
                    paint
                )
            }

            // The hit area spans from the top of the view to the baseline, so a tap above a short
            // bar still selects it.
            rect.set(
                sum.toInt(),
                0,
                (sum + barWidth).toInt(),
                Utils.dp2px(diagramView.context.resources, barHeights.last()).toInt()
            )

            rectangles.add(rect)

            if (activeIndex == index) {
                drawDashedLine(canvas, sum, diagramView, scp, index)
            }

            sum += barWidth + between
        }
    }

    private fun drawDashedLine(
        canvas: Canvas,
        sum: Float,
        diagramView: ImageView,
        scp: SubwayCongestionProjection,
        index: Int
    ) {
        val paint = getPaint()

        paint.color = Color.parseColor("#c4c4c4")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2F

        val dashWidth = 20F      // длина штриха
        val dashGap = 10F        // длина промежутка

        // The pattern draws 20px, then skips 10px.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0F)

        val xStart = sum + (barWidth / 2)
        val yStart = 0f
        val xEnd = sum + (barWidth / 2)
        // The dashed line runs from the top of the view down to the top of the active bar, or to
        // the baseline when that item has no ball.
        val yEnd = Utils.dp2px(
            diagramView.context.resources,
            if (scp.data[index].ball != null) barHeights.last() - barHeights[scp.data[index].ball!!] else barHeights.last()
        )

        canvas.drawLine(xStart, yStart, xEnd, yEnd, paint)
    }

    private fun drawXAxis(
        diagramView: ImageView,
        canvas: Canvas,
        between: Float,
        scp: SubwayCongestionProjection,
        paint: Paint,
        hourBegin: Int
    ) {
        // A local copy that advances by 3 hours at each labelled tick.
        var hourBegin1 = hourBegin
        paint.color = Color.parseColor("#A4AFBC")
        paint.strokeWidth = 2F
        canvas.drawLine(
            0f,
            Utils.dp2px(diagramView.resources, barHeights.last()),
            diagramView.width.toFloat(),
            Utils.dp2px(diagramView.resources, barHeights.last()),
            paint
        )

        val markingLongUnit = 4f
        val longMarking = Utils.dp2px(diagramView.resources, markingLongUnit)
        val shortMarking = Utils.dp2px(diagramView.resources, 2f)

        var sumMarkings = 0f
        // Long ticks with labels fall at i = 1, 4, 7 and onward; with hourBegin 6 they read 6:00,
        // 9:00 and 12:00.
        var boldMark = 1

        val n = scp.data.size - 1

        // Tick i sits at the right edge of bar i - 1; i = 0 would sit at x = 0 and is skipped.
        repeat(n) { i ->
            if (i != 0) {
                canvas.drawLine(
                    sumMarkings,
                    Utils.dp2px(diagramView.resources, barHeights.last()),
                    sumMarkings,
                    Utils.dp2px(diagramView.resources, barHeights.last()) + if (i == boldMark) longMarking else shortMarking,
                    paint
                )
                if (i == boldMark) {
                    drawTimeStamp(hourBegin1, sumMarkings, canvas, diagramView, longMarking)
                    hourBegin1 += 3
                }
            }
            // The first step adds only barWidth, so later ticks land in the gap between two bars.
            sumMarkings += if (sumMarkings > 0) barWidth + between else barWidth
            if (i == boldMark) {
                boldMark += 3
            }
        }
    }

    private fun drawTimeStamp(
        hour: Int,
        sumMarkings: Float,
        canvas: Canvas,
        diagramView: ImageView,
        longMarking: Float
    ) {
        val paintText = getPaint()

        // Centre alignment puts each label directly under its tick's x.
        paintText.textAlign = Paint.Align.CENTER
        paintText.typeface = ResourcesCompat.getFont(diagramView.context, R.font.sberbank_sans_medium)
        paintText.isSubpixelText = true
        paintText.textSize = Utils.dp2px(diagramView.resources, textSize)
        val textHeight = paintText.descent() - paintText.ascent()
        paintText.color = Color.parseColor("#A4AFBC")

        // Any hour of 24 or more wraps past midnight, so 24 shows 0:00 and 27 shows 3:00.
        val hourText = if (hour >= 24) hour % 24 else hour
        val str = "$hourText:00"

        val paddingBottom = Utils.dp2px(diagramView.resources, 6f)

        // The label sits below the long tick: the baseline, plus the tick length, plus half the
        // text height, plus 6dp.
        canvas.drawText(
            str,
            sumMarkings,
            Utils.dp2px(diagramView.resources, barHeights.last()) + longMarking + textHeight / 2 + paddingBottom,
            paintText
        )
    }

}

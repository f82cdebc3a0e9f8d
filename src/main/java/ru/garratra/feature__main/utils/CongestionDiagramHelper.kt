/*
 * Renders a station's congestion data as a bar chart into an ImageView bitmap, with an optional
 * second ImageView that shows a text label over the selected bar. drawDiagram computes barWidth
 * from the view width, then draws the bars, the x axis with hour labels and the time pointer onto
 * one canvas, in that order. While drawing bars it collects hit rectangles, which a touch listener
 * uses to change activeIndex and redraw. activeIndex, activeHour and barWidth persist between
 * calls, and drawDiagramTop relies on the barWidth set by the same drawDiagram call.
 */
package ru.garratra.feature__main.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import ru.garratra.base.R
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import timber.log.Timber

/**
 * aIndex fixes the initial selection, and -1 lets hourNow choose it; coefficient scales all three
 * bar heights.
 */
class CongestionDiagramHelper(
    private val aIndex: Int = -1,
    coefficient: Float = 1f
) {
    /**
     * Size in dp for the hour labels, converted to pixels in drawTimeStamp.
     */
    var textSize = 12f
    /**
     * Index of the selected bar, mirrored into diagramView.tag; -1 means no label is drawn in the
     * top view.
     */
    private var activeIndex = aIndex
    /**
     * Hour whose bar is coloured and where the pointer stops; with -1 every bar stays grey.
     */
    var activeHour = -1

    private var barWidth = 0f

    /**
     * Heights in dp, indexed by an entry's ball, so ball must be 0..2; with coefficient 1.5 they
     * become 18, 36 and 54.
     */
    private val barHeights : Array<Float> = arrayOf(
        lowBarHeight * coefficient,
        middleBarHeight * coefficient,
        highBarHeight * coefficient
    )

    private val tag = javaClass.simpleName

    companion object {
        private const val lowBarHeight = 12
        private const val middleBarHeight = 24
        private const val highBarHeight = 36

        private const val space = 2

        private val congestionColors: Array<String> = arrayOf("#6EC744", "#FF993A", "#D81819")

        private val congestionColorsAlpha : Array<String> = arrayOf("#bde7c4", "#ffeeb4", "#f9b8b8")

        private const val paddingBottom = 4
        private const val step = 3

        private const val cornerRadius = 12
        private const val circleRadius = 3

        private const val linesSizeDefault = 2
        private const val linesSizeBig = 4

        private const val xAxisColor = "#ECECEC"
        private const val xPointerColor = "#1D1D1D"

        private const val textPadding = 14f

        private const val lineMiddlePadding = 2
    }

    fun drawDiagram(
        diagramView : ImageView,
        topView : ImageView?,
        scp : CongestionStation,
        hourNow: Int = -1,
        hourBegin: Int = 6
    ) {
        // indexOfFirst returns -1 when no entry has that hour, which leaves the top label empty.
        if (hourNow != -1 && aIndex == -1) {
            activeIndex = scp.congestionData.indexOfFirst { it.hour == hourNow }
        }

        // Before layout the view has zero size, and createBitmap rejects zero dimensions.
        if (diagramView.width == 0 || diagramView.height == 0) {
            return
        }

        Timber.d("$tag viewSizeDiagram ${diagramView.width}, ${diagramView.height}")
        diagramView.tag = activeIndex
        val bitmap = Bitmap.createBitmap(diagramView.width, diagramView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val rectangles: MutableList<Rect> = mutableListOf()

        val dp = getPaint()

        val rightPadding = diagramView.context.dpToPx(lineMiddlePadding.toFloat()).toFloat()
        // Sized so that n-1 bars and n-2 gaps fill the width; for width 300, 25 entries and
        // padding 4 that gives (300 - 23*4) / 24 ≈ 8.67.
        barWidth = (diagramView.width - (scp.congestionData.size - 2) * rightPadding) / (scp.congestionData.size - 1)

        // The pointer is drawn last so that it covers the grey axis line drawn before it.
        drawBars(scp, dp, canvas, diagramView, rightPadding, rectangles)

        drawXAxis(diagramView, canvas, rightPadding, scp, dp, hourBegin)

        drawCurrentTimePointer(diagramView, canvas, rightPadding, scp, dp)

        diagramView.setImageBitmap(bitmap)

        if (topView != null) {
            drawDiagramTop(topView, activeIndex, scp.congestionData)
        }

        // Each redraw installs a new listener holding that draw's rectangles. The redraw passes no
        // hourNow, so the tapped index is not reset, and a tap outside every rectangle keeps the
        // previous index.
        diagramView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                for ((index, rect) in rectangles.withIndex()) {
                    if (rect.contains(event.x.toInt(), event.y.toInt())) {
                        activeIndex = index
                    }
                }
                drawDiagram(diagramView, topView, scp, hourBegin = hourBegin)
                Timber.d("$tag clickedIndex $activeIndex")

                diagramView.tag = activeIndex
            }

            true
        }
    }

    private fun drawDiagramTop(
        topView : ImageView,
        indexOfBar: Int,
        scp: List<CongestionStation.CongestionData>
    ) {
        Timber.d("viewSizeTop ${topView.width}, ${topView.height}")
        if (indexOfBar == -1)
            return

        val bitmap = Bitmap.createBitmap(topView.width, topView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val dp = getPaint()

        dp.color = Color.parseColor(congestionColors[scp[indexOfBar].ball])
        dp.textSize = topView.context.dpToPx(15f).toFloat()
        dp.typeface = ResourcesCompat.getFont(topView.context, R.font.inter_medium)

        val xText = getBubbleText(topView.context, scp[indexOfBar].ball)

        val textWidth = dp.measureText(xText)

        // Shifts the baseline so that the glyphs sit centred vertically in the canvas.
        val y = (canvas.height / 2) - (dp.descent() + dp.ascent()) / 2
        val slideText = topView.context.dpToPx(space.toFloat()).toFloat()
        // This equals the centre of bar i, i*(gap+barWidth) + barWidth/2, minus half the text
        // width; both gaps are 2dp. With gap 4, barWidth 10, i 2 and text 30: 14*3 - 5 - 15 - 4 =
        // 18.
        var backLine = (slideText + barWidth) * (indexOfBar + 1) - barWidth / 2 - textWidth / 2 - slideText

        // Clamps the label so that it stays fully inside the view at both ends.
        if (backLine < 0f) backLine = 0f
        else if (backLine >= topView.width - textWidth) backLine = topView.width - textWidth

        canvas.drawText(
            xText,
            backLine,
            y,
            dp
        )

        topView.setImageBitmap(bitmap)
    }

    /**
     * A null ball or any value outside 0..2 yields the no-data string.
     */
    private fun getBubbleText(context: Context, ball: Int?): String {
        return when(ball) {
            0->context.getString(R.string.application___low)
            1->context.getString(R.string.application___middle)
            2->context.getString(R.string.application___high)
            else->context.getString(R.string.application___no_data)
        }
    }

    private fun drawBars(
        scp: CongestionStation,
        dp : Paint,
        canvas: Canvas,
        diagramView : ImageView,
        rightPadding: Float,
        rectangles: MutableList<Rect>
    ) {
        var left = 0f

        for (i in 0 until scp.congestionData.size) {
            val rect = Rect()
            // Colour depends on activeHour, not activeIndex, so a tap changes only the top label.
            dp.color = Color.parseColor(if (scp.congestionData[i].hour == activeHour)
                congestionColors[scp.congestionData[i].ball] else "#ECECEC")
            dp.strokeCap = Paint.Cap.ROUND

            // Bars are bottom-aligned at the tallest height; with coefficient 1, ball 0 spans from
            // 24dp to 36dp.
            canvas.drawRoundRect(
                left,
                diagramView.context.dpToPx(barHeights.last() - barHeights[scp.congestionData[i].ball]).toFloat(),
                left + barWidth,
                diagramView.context.dpToPx(barHeights.last()).toFloat(),
                diagramView.context.dpToPx(cornerRadius.toFloat()).toFloat(),
                diagramView.context.dpToPx(cornerRadius.toFloat()).toFloat(),
                dp
            )

            // The hit area runs from the top of the canvas to the baseline, so short bars are as
            // easy to tap as tall ones.
            rect.set(
                left.toInt(),
                0,
                (left + barWidth).toInt(),
                diagramView.context.dpToPx(barHeights.last())
            )

            rectangles.add(rect)
            left += barWidth + rightPadding
        }
    }

    private fun drawXAxis(diagramView: ImageView, canvas: Canvas, rightPadding: Float, scp: CongestionStation, dp: Paint, hourBegin: Int) {
        var ph = hourBegin
        // The axis sits 4dp below the bottom of the bars.
        val pL = diagramView.context.dpToPx(barHeights.last().toFloat() + paddingBottom).toFloat()

        var x = 0f
        dp.color = Color.parseColor(xAxisColor)
        dp.strokeWidth = diagramView.context.dpToPx(linesSizeDefault.toFloat()).toFloat()
        canvas.drawLine(x, pL, diagramView.width.toFloat(), pL, dp)

        val lineSizeHigh = diagramView.context.dpToPx(linesSizeBig.toFloat()).toFloat()
        val lineSizeLow = diagramView.context.dpToPx(linesSizeDefault.toFloat()).toFloat()

        // Long ticks with a time label at index 1 and then every third bar
        var mark = 1
        // Steps through bar boundaries, skipping the last entry. i=0 only advances x; i=1 draws a
        // long tick with the hourBegin label; i=4, 7 and so on draw labels 3 hours apart.
        for (i in 0 until scp.congestionData.lastIndex) {
            if (i != 0) {
                canvas.drawLine(
                    x,
                    pL,
                    x,
                    pL + if (i == mark) lineSizeHigh else lineSizeLow,
                    dp
                )

                if (i == mark) {
                    drawTimeStamp(ph, x, canvas, diagramView, lineSizeHigh)
                    ph += step
                }
            }
            // The first advance adds only barWidth, because no gap comes before the first
            // boundary.
            x += if (x > 0) barWidth + rightPadding else barWidth

            if (i == mark) {
                mark += step
            }
        }
    }

    private fun drawCurrentTimePointer(diagramView: ImageView, canvas: Canvas, rightPadding: Float, scp: CongestionStation, dp: Paint) {
        val index = scp.congestionData.indexOfFirst { it.hour == activeHour }

        // Index 0 and a missing hour (-1) both place the pointer at the centre of the first bar.
        val x : Float = if (index > 0) (rightPadding + barWidth) * index + barWidth / 2 else barWidth / 2

        val pL = diagramView.context.dpToPx(barHeights.last().toFloat() + paddingBottom).toFloat()

        dp.color = Color.parseColor(xPointerColor)
        dp.strokeWidth = diagramView.context.dpToPx(2f).toFloat()
        // The dark line from the left edge up to the active bar, ending in a dot, overlays the
        // grey axis.
        canvas.drawLine(0f, pL, x, pL, dp)

        canvas.drawCircle(x, pL, diagramView.context.dpToPx(circleRadius.toFloat()).toFloat(), dp)
    }

    private fun drawTimeStamp(
        hour: Int,
        x: Float,
        canvas: Canvas,
        diagramView: ImageView,
        lineSizeHigh: Float
    ) {
        val dp = getPaint()

        dp.textAlign = Paint.Align.CENTER
        dp.typeface = ResourcesCompat.getFont(diagramView.context, R.font.inter_medium)
        dp.isSubpixelText = true
        dp.textSize = diagramView.context.dpToPx(textSize).toFloat()
        // Shadows the field: this is the text height in pixels, not the dp setting.
        val textSize = dp.descent() - dp.ascent()

        // Rounds activeHour down to a multiple of step and wraps at 24, so 14 becomes 12 and
        // highlights the 12:00 label.
        val graphX = (activeHour / step * step) % 24
        dp.color = Color.parseColor(
            if (graphX == hour)
                "#1D1D1D"
            else
                "#BCBCC0"
        )
        // Hours past midnight wrap, so 27 prints as 3:00; the label sits below the long tick,
        // offset by half the text height plus textPadding.
        canvas.drawText(
            if (hour >= 24) "${hour % 24}:00" else "$hour:00",
            x,
            diagramView.context.dpToPx(barHeights.last()).toFloat() + lineSizeHigh + textSize / 2 +
                diagramView.context.dpToPx(textPadding),
            dp
        )
    }

    /**
     * Each caller sets colour, stroke and text settings on this base paint after getting it.
     */
    private fun getPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
    }
}

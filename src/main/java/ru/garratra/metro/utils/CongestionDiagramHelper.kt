/*
 * Draws an hourly congestion bar chart into an ImageView bitmap, and can draw a speech-bubble
 * label for one bar into a second ImageView. drawDiagram is the entry point: it works out the bar
 * width from the view width, then draws the bars, the dashed marker of the active bar, the hour
 * axis and the bubble. The active bar index is shared state. It starts from the constructor index,
 * can come from the current hour, changes on taps and is copied into the view's tag. Both views
 * must already be laid out, because drawing reads their width and height.
 */
package ru.garratra.metro.utils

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
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import ru.garratra.R
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.utils.Utils
import timber.log.Timber

class CongestionDiagramHelper @JvmOverloads constructor(private val aIndex: Int = -1, coefficient: Float = 1.0F) {
    private val TAG = javaClass.simpleName

    /**
     * Bar heights in dp for congestion levels 0, 1 and 2, scaled by coefficient. The last entry is
     * the full chart height and the axis depth, so with coefficient 1 a level-0 bar spans 28 to 35
     * dp.
     */
    private val barHeights : Array<Float> = arrayOf(7.0F * coefficient, 21.0F * coefficient, 35.0F * coefficient)
    /**
     * Indexed by the entry's ball value: full colours go to the bar whose hour equals activeHour,
     * pale ones to every other bar.
     */
    private val congestionColors: Array<String> = arrayOf("#4cbd5e", "#ffd233", "#f03e3e")
    private val congestionColorsAlpha: Array<String> = arrayOf("#bde7c4", "#ffeeb4", "#f9b8b8")
    private var barWidth = 0.0F
    /**
     * Data index of the highlighted bar, or -1 for none; it places the dashed line and the bubble.
     */
    private var activeIndex = aIndex
    var activeHour = -1

    /**
     * Each call returns a new smoothed paint, so one drawing step's settings reach another only
     * when the same object is passed along.
     */
    private fun getPaint() : Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        return paint
    }

    /**
     * Levels 0 to 2 map to their texts; null or any other value gives the no-data text.
     */
    private fun getBubbleText(context: Context, ball: Int?): String {
        val str: String = when (ball) {
            0 -> context.getString(R.string.low_congestion_transport)
            1 -> context.getString(R.string.medium_congestion_transport)
            2 -> context.getString(R.string.hign_congestion_transport)
            else -> context.getString(R.string.no_data)
        }
        return str
    }

    /**
     * Draws into a bitmap sized to topView, with the pointer tip at the centre of bar indexOfBar
     * and at the bottom edge of topView. An index of -1 leaves the view untouched.
     */
    private fun drawDiagramTop(topView: ImageView, indexOfBar: Int, data: List<SubwayCongestionProjection.Data>, addShadow: Boolean) {
        Timber.d("viewSizeTop ${topView.width}, ${topView.height}")
        if (indexOfBar == -1) {
            return
        }
        val textSize = 36f
        val padding = Utils.dp2px(topView.resources, 5f).toFloat()
        val diagramWidth = topView.width
        val diagramHeight = topView.height
        val image = Bitmap.createBitmap(diagramWidth, diagramHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)

        val paintText = getPaint()
        paintText.color = Color.parseColor("#4a4a4a")
        paintText.textSize = textSize
        val typeface = ResourcesCompat.getFont(topView.context, R.font.moscow_sans_regular)
        paintText.typeface = typeface
        val context = topView.context
        val text = getBubbleText(context, data[indexOfBar].ball)
        val textWidth = paintText.measureText(text)

        val yPos = (canvas.height / 2 - (paintText.descent() + paintText.ascent()) / 2)
        val spaceBetweenBars = Utils.dp2px(topView.context.resources, 1f).toFloat()

        // This gives bar i's centre, i*(barWidth+gap)+barWidth/2, plus one more gap, minus half
        // the text width. With barWidth 10, gap 3, index 0 and text width 100, x is 13-5-50 = -42,
        // so the left clamp applies.
        var x = ((barWidth + spaceBetweenBars)) * (indexOfBar + 1f)- barWidth/2f - textWidth / 2f
        // The bubble is pinned near the left edge when it would start before 0, and pulled left
        // when it would run past the right edge.
        if (x < 0) {
            x = padding + spaceBetweenBars
        } else if (x >= topView.width - textWidth - 2 * padding) {
            x = (topView.width - textWidth - 3 * padding) + barWidth/2f
        }
        // The tip x works out to i*(barWidth+gap)+barWidth/2, the bar's centre, and the triangle's
        // base reaches 5 dp to each side.
        val path = getPath(x, padding, textWidth, yPos, (barWidth + spaceBetweenBars) * (indexOfBar + 1f) - barWidth /2f - spaceBetweenBars, diagramHeight.toFloat(), Utils.dp2px(topView.context.resources, 5f).toFloat(), paintText)

        val paint = getPaintForBubble(topView, addShadow)
        canvas.drawPath(path, paint)
        canvas.drawText(text, x, yPos, paintText)

        topView.setImageBitmap(image)
    }

    /**
     * With a shadow, this paint also becomes topView's layer paint; the white fill with 15 px
     * rounded corners forms the bubble.
     */
    private fun getPaintForBubble(topView: ImageView, addShadow: Boolean): Paint {
        val paint = getPaint()
        if (addShadow) {
            paint.setShadowLayer(6f, 0f, 2f, Color.GRAY)
            topView.setLayerPaint(paint)
        }
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.pathEffect = CornerPathEffect(15f)
        return paint
    }

    /**
     * Builds the padded box around the text, with a triangle from its bottom edge down to (deltaX,
     * deltaY) and a half-base of deltaX1, and then traces the box outline once more.
     */
    private fun getPath(x: Float, padding: Float, textWidth: Float, yPos: Float, deltaX: Float, deltaY: Float, deltaX1: Float, paintText: Paint): Path {
        val path = Path()
        path.moveTo(x - padding, yPos + padding)
        path.lineTo(x + textWidth + padding, yPos + padding)
        path.lineTo(x + textWidth + padding, yPos + paintText.descent() + paintText.ascent() - padding)

        path.lineTo(deltaX + deltaX1, yPos + padding)
        path.lineTo(deltaX, deltaY)
        path.lineTo(deltaX - deltaX1, yPos + padding)

        path.lineTo(x - padding, yPos + paintText.descent() + paintText.ascent() - padding)
        path.lineTo(x - padding, yPos + padding)

        path.lineTo(x + textWidth + padding, yPos + padding)
        path.lineTo(x + textWidth + padding, yPos + paintText.descent() + paintText.ascent() - padding)
        path.lineTo(x - padding, yPos + paintText.descent() + paintText.ascent() - padding)
        path.lineTo(x - padding, yPos + padding)
        path.lineTo(x + textWidth + padding, yPos + padding)

        return path
    }

    @JvmOverloads
    fun drawDiagram(diagramView: ImageView, topView: ImageView?, scp: SubwayCongestionProjection, addShadow: Boolean, hourNow: Int = -1, hourBegin: Int = 6) {
        // With an hour given and no constructor index, the active bar becomes the first entry with
        // that hour, or -1 if no entry has it.
        if (hourNow != -1 && aIndex == -1) { // if now hour, drawing to vertical line
            var index = -1
            for ((i, data) in scp.data.withIndex()) {
                if (data.hour == hourNow) {
                    index = i
                    break
                }
            }
            activeIndex = index
        }

        Timber.d("$TAG hourNow: $hourNow aIndex: $aIndex")

        // An unmeasured view gets no drawing and no touch listener, but the active index above has
        // already been updated.
        if (diagramView.width == 0 || diagramView.height == 0) {
            return
        }
        Timber.d("$TAG viewSizeDiagram ${diagramView.width}, ${diagramView.height}")
        diagramView.tag = activeIndex

        val image = Bitmap.createBitmap(diagramView.width, diagramView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        val rectangles = mutableListOf<Rect>()
        val paint = getPaint()
        val spaceBetweenBars = Utils.dp2px(diagramView.context.resources, 1f).toFloat()
        // Splits the width, less (n-3) gaps, among n-1 bars. With a width of 300 px, 25 entries
        // and a 3 px gap, this is (300-66)/24 = 9.75 px.
        barWidth = ((diagramView.width - (scp.data.size - 3) * spaceBetweenBars) / (scp.data.size - 1))
        drawBars(scp, paint, canvas, diagramView, spaceBetweenBars, rectangles)
        drawXAxis(diagramView, canvas, spaceBetweenBars, scp, paint, hourBegin)
        diagramView.setImageBitmap(image)
        if (topView != null) {
            drawDiagramTop(topView, activeIndex, scp.data, addShadow)
        }

        // On finger up, the last hit rectangle that contains the point becomes active; a tap that
        // misses keeps the old index. The redraw passes -1 as the hour so the hour lookup can't
        // replace the tapped index, and it installs a new listener in place of this one.
        diagramView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    for ((index, dotRectangle) in rectangles.withIndex()) {
                        if (dotRectangle.contains(event.x.toInt(), event.y.toInt())) {
                            activeIndex = index
                        }
                    }
                    drawDiagram(diagramView, topView, scp, addShadow, -1, hourBegin)
                    Timber.d("$TAG clickedIndex $activeIndex")
                    diagramView.tag = activeIndex
                }
                return true
            }
        })
    }

    /**
     * Bars are laid out left to right, barWidth wide with one gap between them. A hit rectangle is
     * recorded for every entry, including those without data, so rectangle indices match data
     * indices.
     */
    private fun drawBars(
            scp: SubwayCongestionProjection,
            paint: Paint,
            canvas: Canvas,
            diagramView: ImageView,
            spaceBetweenBars: Float,
            rectangles: MutableList<Rect>
    ) {
        var deltaX = 0f // смещение между col по x
        var cBall: Float
        for (i in 0 until scp.data.size) {
            val dotRectangle = Rect()
            val ball = scp.data[i].ball
            if (ball != null) {
                val color = if (scp.data.get(i).hour == activeHour) {
                    Color.parseColor(congestionColors[ball])
                } else {
                    Color.parseColor(congestionColorsAlpha[ball])
                }
                paint.color = color
                paint.strokeCap = Paint.Cap.ROUND
                // The bar's top is the full height minus the level height: with coefficient 1, a
                // level-2 bar starts at 0 and a level-1 bar at 14 dp.
                cBall = Utils.dp2px(diagramView.context.resources, barHeights[barHeights.size-1] - barHeights[ball]).toFloat()
                canvas.drawRect(
                        deltaX,
                        cBall,
                        deltaX + barWidth,
                        Utils.dp2px(diagramView.context.resources, barHeights[barHeights.size-1]).toFloat(),
                        paint
                )

            }

            // The hit area spans the whole column down to the axis, so taps above a short bar
            // still select it.
            dotRectangle.set(
                    deltaX.toInt(),
                    0,
                    (deltaX + barWidth).toInt(),
                    Utils.dp2px(diagramView.context.resources, barHeights[barHeights.size-1]).toInt()
            )
            rectangles.add(dotRectangle)
            if (activeIndex == i) {
                drawDashedLine(canvas, deltaX, diagramView, scp, i)
            }
            deltaX += barWidth + spaceBetweenBars
        }
    }

    /**
     * Draws a dashed vertical line, 20 px on and 10 px off, through the bar's centre from the
     * chart top to the bar's top, or to the axis when the entry has no level.
     */
    private fun drawDashedLine(canvas: Canvas, deltaX: Float, diagramView: ImageView, scp: SubwayCongestionProjection, i: Int) {
        val paintLine = getPaint()
        paintLine.color = Color.parseColor("#c4c4c4")
        paintLine.style = Paint.Style.STROKE
        paintLine.strokeWidth = 2f
        paintLine.pathEffect = DashPathEffect(
                floatArrayOf(
                        20f,
                        10f
                ), 0f
        )
        var position = barHeights[barHeights.size-1]
        val ball = scp.data[i].ball
        if (ball != null) {
            position = barHeights[barHeights.size-1] - barHeights[ball]
        }
        canvas.apply {
            drawLine(
                    deltaX + barWidth / 2,
                    0f,
                    deltaX + barWidth / 2,
                    Utils.dp2px(diagramView.context.resources, position).toFloat(),
                    paintLine
            )
        }
    }

    /**
     * The tick at i sits at i*barWidth + (i-1)*gap, which is the right edge of bar i-1. Ticks
     * start at i = 1 and skip the last boundary.
     */
    private fun drawXAxis(
            diagramView: ImageView,
            canvas: Canvas,
            spaceBetweenBars: Float,
            scp: SubwayCongestionProjection,
            paint: Paint,
            deltaXTimeStamp: Int
    ) {
        paint.color = Color.parseColor("#A4AFBC")
        paint.strokeWidth = 2f
        canvas.drawLine(
                0f,
                Utils.dp2px(diagramView.resources, barHeights[barHeights.size-1]).toFloat(),
                diagramView.width.toFloat(),
                Utils.dp2px(diagramView.resources, barHeights[barHeights.size-1]).toFloat(),
                paint
        )
        // draw marking
        val longMarking: Float = Utils.dp2px(diagramView.resources, 4f).toFloat()
        val shortMarking: Float = Utils.dp2px(diagramView.resources, 2f).toFloat()
        var deltaX = 0f // смещение между col по x
        // Every third tick from i = 1 is long and labelled, and the hour rises by 3 each time:
        // with hourBegin 6 the labels 6:00, 9:00 and 12:00 fall at i = 1, 4 and 7.
        var markingInTimeStamp = 3 // depends on how many divisions between marks
        var countMarkingBase = 1
        var countTimeStamp = deltaXTimeStamp
        for (i in 0 until scp.data.size - 1) {  // draw marking
            if (i != 0) {
                canvas.drawLine(
                        deltaX,
                        Utils.dp2px(diagramView.resources, barHeights[barHeights.size-1]).toFloat(),
                        deltaX,
                        Utils.dp2px(diagramView.resources, barHeights[barHeights.size-1]).toFloat() + if (i == countMarkingBase) longMarking else shortMarking,
                        paint
                )
                if (i == countMarkingBase) {  // draw time
                    drawTimeStamp(countTimeStamp, deltaX, canvas, diagramView, longMarking)
                    countTimeStamp += markingInTimeStamp
                }
            }
            // The first step adds only a bar width, since no gap comes before the first bar.
            deltaX += if (deltaX > 0) barWidth + spaceBetweenBars else barWidth
            if (i == countMarkingBase) countMarkingBase += markingInTimeStamp
        }
    }

    /**
     * The label is centred on its tick, with the baseline half a text height plus 4 dp below the
     * end of the long tick.
     */
    private fun drawTimeStamp(countTimeStamp: Int, deltaX: Float, canvas: Canvas, diagramView: ImageView, longMarking: Float) {
        val paintText = getPaint()
        paintText.textAlign = Paint.Align.CENTER
        paintText.typeface = ResourcesCompat.getFont(diagramView.context, R.font.moscow_sans_regular)
        paintText.isSubpixelText = true
        val textSize = 36f
        paintText.textSize = textSize
        val textHeight: Float = paintText.descent() - paintText.ascent()
        paintText.color = Color.parseColor("#A4AFBC")
        // Hours of 24 or more wrap past midnight.
        val textTime = StringBuilder().append(countTimeStamp % 24).append(":00").toString()
        val padding = Utils.dp2px(diagramView.resources, 4f).toFloat()
        canvas.drawText(textTime, deltaX, Utils.dp2px(diagramView.resources, barHeights[barHeights.size-1]).toFloat() + longMarking  + textHeight / 2 + padding, paintText)
    }
}

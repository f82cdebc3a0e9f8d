/*
 * Fills an inflated congestion card for one route step and adds it to a parent LinearLayout. From
 * the projection it sets a short label with a color and an icon, and points the rating view at the
 * step's station. The diagram, end line and rating view form an expandable block that a tap on the
 * header toggles. Diagram and line bitmaps are drawn in a layout listener because they need
 * measured sizes, while everything else runs before the view is added. With a null projection
 * nothing is set up or added.
 */
package ru.garratra.metro.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.garratra.R
import ru.garratra.custom.CongestionRatingView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.metro.data.RouteResult

object CongestionHelper {

    /**
     * isExpanded sets the block's starting visibility and also where the card goes: it is inserted
     * at positionInsert when expanded and appended at the end otherwise.
     */
    fun initCongestion(
        hourNow: Int,
        isFirstStation: Boolean,
        mainView: LinearLayout,
        congestionView: View,
        routeStep: RouteResult.ResultStep,
        subwayCongestionProjection: SubwayCongestionProjection?,
        positionInsert: Int,
        isExpanded: Boolean = false,
        congestionRatingIsExecuted: Boolean = false,
        activeIndex: Int = -1) {
        if (subwayCongestionProjection != null) {
            val congestionPoint = congestionView.findViewById<TextView>(R.id.congestionPoint)
            val congestionLayout = congestionView.findViewById<ConstraintLayout>(R.id.congestionLayout)
            val diagramFullView = congestionView.findViewById<LinearLayout>(R.id.diagramFullView)
            val diagramViewTop = congestionView.findViewById<ImageView>(R.id.diagramView)
            val diagramView = congestionView.findViewById<ImageView>(R.id.diagramTopView)
            val lineViewEnd = congestionView.findViewById<ImageView>(R.id.lineViewEnd)
            val arrowView = congestionView.findViewById<ImageView>(R.id.arrowView)

            val congestionRatingView = congestionView.findViewById<CongestionRatingView>(R.id.congestionRatingView)

            if (congestionRatingIsExecuted)
                congestionRatingView.setupLayoutOnSuccessfulResponse()

            congestionRatingView.setEntityType(CongestionRatingBody.EntityType.subway_station)
            // The station id falls back from startStop to transferFrom; when both are null, the !!
            // throws NullPointerException.
            congestionRatingView.setEntityId(routeStep.startStop?.id ?: routeStep.transferFrom!!.id)

            congestionPoint.text = subwayCongestionProjection.getCongestionTextShort(mainView.context)
            // Color.parseColor throws IllegalArgumentException if congestionColor is not a color
            // string it accepts.
            congestionPoint.setTextColor(Color.parseColor(subwayCongestionProjection.congestionColor))
            congestionPoint.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mainView.context,
                    subwayCongestionProjection.congestionImage), null, null, null)

            diagramFullView.visibility = if (isExpanded) View.VISIBLE else View.GONE
            lineViewEnd.visibility = if (isExpanded) View.VISIBLE else View.GONE
            congestionRatingView.visibility = if (isExpanded) View.VISIBLE else View.GONE

            // An expanded card starts with the arrow turned half a turn from its current rotation
            // (0 becomes 180), which matches what the click listener leaves after opening.
            arrowView.rotation = if (isExpanded) arrowView.rotation + 180 else arrowView.rotation

            // Each of the three views flips its own visibility rather than reading a shared flag,
            // so they stay in step only because all three get the same starting visibility above.
            // The arrow is first set to 180 if the block was open or 0 if it was closed, then
            // animated a further 180: closing goes from 180 to 360 and opening from 0 to 180.
            congestionLayout.setOnClickListener {
                arrowView.rotation = if (diagramFullView.visibility == View.VISIBLE) 180F else 0F
                diagramFullView.visibility =
                    if (diagramFullView.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                lineViewEnd.visibility =
                    if (lineViewEnd.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                congestionRatingView.visibility =
                    if (congestionRatingView.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                arrowView.animate().rotationBy(180f).start()
            }

            // One diagram helper is created per call and captured by the layout listener, so every
            // redraw reuses it with the same active hour.
            CongestionDiagramHelper(activeIndex).apply {
                setActiveHour(hourNow)
                // Drawing waits for layout because the bitmaps are sized from the views' measured
                // width and height, which are 0 before layout. This listener stays on the view and
                // redraws each time it is laid out, so it goes with the view when it is removed.
                congestionView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        this@apply.drawDiagram(
                            diagramViewTop,
                            diagramView,
                            subwayCongestionProjection,
                            false,
                            hourNow)
                        // Only the first station with a known line color shows the head segment,
                        // and both head and end segments are drawn in that color; the draws do
                        // nothing while a view still has zero size.
                        if (routeStep.startStop?.color != null && isFirstStation) {
                            val lineViewHead = congestionView.findViewById<ImageView>(R.id.lineViewHead)
                            lineViewHead.visibility = View.VISIBLE
                            drawCongestionSubwayLine(routeStep.startStop.color!!, routeStep.isMccOrMcd(), lineViewHead)
                            drawCongestionSubwayLine(routeStep.startStop.color!!, routeStep.isMccOrMcd(), lineViewEnd)
                        }

                    }
                })
            }

            // addView throws IllegalStateException if the card already has a parent, and
            // positionInsert must lie within the parent's current child count.
            if (isExpanded)
                mainView.addView(congestionView, positionInsert)
            else
                mainView.addView(congestionView)
        }
    }

    private fun drawCongestionSubwayLine(color: String,
                                 isMCD: Boolean,
                                 imageView: ImageView) {
        val w = imageView.width
        val h = imageView.height
        val circleWidth = 8f

        //create a bitmap
        if (w == 0 || h == 0) return

        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = generatePaint(color, circleWidth)
        canvas.drawLine(
            (w/2).toFloat(),
            0f,
            (w/2).toFloat(),
            h.toFloat(),
            paint)
        if (isMCD) {
            paint.strokeWidth = 3f
            paint.color = Color.WHITE
            canvas.drawLine(
                (w/2).toFloat(),
                0f,
                (w/2).toFloat(),
                h.toFloat(),
                paint)
        }

        //set bitmap as the ImageView's image
        imageView.setImageBitmap(bitmap)
    }

    private fun generatePaint(color: String, circleWidth: Float): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = Color.parseColor(color)
        paint.strokeWidth = circleWidth
        return paint
    }
}

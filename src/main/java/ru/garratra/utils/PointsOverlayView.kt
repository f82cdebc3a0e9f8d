/*
 * Draws the given points as filled yellow circles of radius 10 on top of the view's normal
 * content, and erases them 200 ms after each update. setPoints copies the array, requests a redraw
 * and posts one clearing task on the main looper. A later call removes the pending task first, so
 * the delay restarts from the newest points. draw paints whatever list is current at that moment.
 */
package ru.garratra.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class PointsOverlayView : View {

    private var points: ArrayList<PointF>? = null
    private var paint: Paint? = null
    private var handler: Any? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        paint = Paint().apply {
            color = Color.YELLOW
        }
        paint?.style = Paint.Style.FILL
    }

    fun setPoints(points: Array<PointF>?) {
        this.points = points?.toCollection(ArrayList())
        invalidate()
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        } else {
            (handler as Handler).removeCallbacksAndMessages(null)
        }
        // Points are cleared shortly after being shown
        (handler as Handler).postDelayed({
            // Empties the shared list in place, so the next draw finds no points to paint.
            this@PointsOverlayView.points?.clear()
            invalidate()
        }, 200)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        points?.forEach { point ->
            canvas.drawCircle(point.x, point.y, 10f, paint ?: return)
        }
    }
}

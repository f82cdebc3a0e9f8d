/*
 * Draws yellow filled circles of radius 10 px at the points given to setPoints and clears them 200
 * ms later on the main thread. Each new setPoints call cancels the pending clear, so during rapid
 * updates the latest points stay on screen until 200 ms after the last call.
 */
package ru.garratra.feature__tickets.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class PointsOverlay : View {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private var paint: Paint? = null

    /**
     * Every constructor calls this, so paint is set before the first draw.
     */
    private fun init() {
        paint = Paint().apply {
            color = Color.YELLOW
        }
        paint?.style = Paint.Style.FILL
    }

    private var points: ArrayList<PointF>? = null

    fun setPoints(points: Array<PointF>?) {
        // Copied into a mutable list so the delayed clear can empty it; null leaves nothing to
        // draw.
        this.points = points?.toCollection(ArrayList())
        invalidate()

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        } else {
            (handler as Handler).removeCallbacksAndMessages(null)
        }

        // Clear the drawn points shortly after they were set
        (handler as Handler).postDelayed({
            this.points?.clear()
            invalidate()
        }, 200)
    }

    private var handler: Any? = null

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        points?.forEach {
            // If paint is null, return leaves draw entirely and no circles appear.
            canvas.drawCircle(it.x, it.y, 10f, paint ?: return)
        }
    }
}

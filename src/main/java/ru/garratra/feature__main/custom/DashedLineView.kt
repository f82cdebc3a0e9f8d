/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. Dash length, gap,
 * phase, stroke width and colour are read from XML attributes once, at construction. The Paint is
 * configured in init, while the Path is rebuilt on every draw from the current width and height,
 * so the line follows any resize.
 */
package ru.garratra.feature__main.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ru.garratra.feature__main.R

class DashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Matches the android:orientation values: 0 is horizontal and 1 is vertical. Any other value
     * draws horizontally.
     */
    private var orientation: Int = 0
    private var color = 0
    private var strokeWidth = 10f
    private var dashLength = 12f
    private var gapLength = 15f
    private var phase = 22f

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DashedLineView, 0, 0)
        orientation =
            typedArray.getInt(R.styleable.DashedLineView_android_orientation, HORIZONTAL)
        strokeWidth =
            typedArray.getDimension(R.styleable.DashedLineView_strokeWidth, strokeWidth)
        // Dash and gap fall back to 8 and 18, replacing their field initialisers. strokeWidth and
        // phase, by contrast, fall back to their own fields.
        dashLength =
            typedArray.getDimension(R.styleable.DashedLineView_dashLength, 8f)
        gapLength =
            typedArray.getDimension(R.styleable.DashedLineView_gapLength, 18f)
        phase =
            typedArray.getDimension(R.styleable.DashedLineView_phase, phase)
        color = typedArray.getColor(
            R.styleable.DashedLineView_color,
            ContextCompat.getColor(context, ru.garratra.base.R.color.application___grey),
        )
        paint.style = Paint.Style.STROKE
        // Round caps extend each dash by half the stroke width at both ends, so the visible gap is
        // gapLength minus strokeWidth. A gap of 18 with a stroke of 10 leaves 8 pixels.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.color = color
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), phase)
        typedArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        path.reset()
        if (orientation == VERTICAL) {
            path.moveTo(width / 2f, 0f)
            // The control point lies on the straight segment, so the quadratic curve draws a
            // straight line.
            path.quadTo(
                width / 2f, height / 2f,
                width / 2f, height.toFloat()
            )
        } else {
            path.moveTo(0f, height / 2f)
            path.quadTo(width / 2f, height / 2f, width.toFloat(), height / 2f)
        }
        canvas.drawPath(path, paint)
    }
}

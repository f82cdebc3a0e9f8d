/*
 * Draws text with an outline by rendering it in stroke style with strokeColor and then filling it
 * again in the view's own text color on top. Stroke width and color come from styled attributes or
 * setStroke; a width of zero or less draws the plain text only.
 */
package ru.garratra.custom

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView
import ru.garratra.R

class OutlineTextView : MaterialTextView {

    private var strokeWidth = 6f
    private var strokeColor = Color.WHITE

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView, 0, 0)
        // Index 1 of the styleable array gives the width and index 0 the color; absent attributes
        // fall back to 6 and white.
        strokeWidth = a.getDimension(1, 6f)
        strokeColor = a.getColor(0, Color.WHITE)
        a.recycle()
    }

    fun setStroke(strokeWidth: Float, strokeColor: Int) {
        this.strokeWidth = strokeWidth
        this.strokeColor = strokeColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (strokeWidth > 0f) {
            super.onDraw(canvas)

            val textPaint = paint
            textPaint.style = Paint.Style.FILL
            val textColor = currentTextColor

            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            setTextColor(strokeColor)
            super.onDraw(canvas)

            // Restores the color saved before the outline pass so the final fill pass, drawn last
            // and on top, shows the normal text color.
            setTextColor(textColor)
            textPaint.style = Paint.Style.FILL
            super.onDraw(canvas)
        } else {
            super.onDraw(canvas)
        }
    }
}

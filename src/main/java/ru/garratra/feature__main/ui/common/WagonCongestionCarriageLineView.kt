/*
 * Draws a thin rounded bar: a light grey track across the full width, plus a dark segment from the
 * first to the last selected carriage. setupCarriage stores the wagon count and selection, sizes
 * the view and requests the redraw that draw reads from.
 */
package ru.garratra.feature__main.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import ru.garratra.core.extensions.dimensions.dpToPx

class WagonCongestionCarriageLineView : View {

    private val headWagonWidthCoefficient: Float = 1.2f
    private val spaceBetweenWagonsSize = context.dpToPx(2f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var carriageNumbers = arrayOf<Int?>()
    private var totalWagons = 0

    init {
        init()
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun init() {
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.parseColor("#F5F5F5")
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawEmptyCarriageLine(canvas)
        // The condition also guards the division by totalWagons below.
        if (carriageNumbers.filterNotNull().isNotEmpty() && totalWagons > 0) {
            drawSelectedCarriageLine(canvas)
        }
    }

    private fun drawEmptyCarriageLine(canvas: Canvas) {
        paint.color = Color.parseColor("#F5F5F5")
        canvas.drawRoundRect(0f, height.toFloat(), width.toFloat(), 0f, 20f, 20f, paint)
    }

    private fun drawSelectedCarriageLine(canvas: Canvas) {
        paint.color = Color.parseColor("#1D1D1D")
        // The array ends are the range, so the first and last entries must be non-null and ordered
        // lowest to highest.
        val minPosition = carriageNumbers.first()!!
        val maxPosition = carriageNumbers.last()!!
        // Example with totalWagons 8, width 800 and a 4 px gap: step = 800/8*1.2-4 = 116, so
        // minPosition 2 gives startX 216 and maxPosition 5 gives endX 608.
        val step = (1f / totalWagons) * width * headWagonWidthCoefficient - spaceBetweenWagonsSize

        val startX = if (minPosition > 0) ((minPosition - 1).toFloat() / totalWagons) * width + step else 0f
        val endX = if (maxPosition < totalWagons - 1) ((maxPosition).toFloat() / totalWagons) * width + step - spaceBetweenWagonsSize * 2 else width.toFloat()

        canvas.drawRoundRect(startX, height.toFloat(), endX, 0f, 20f, 20f, paint)
    }

    fun setupCarriage(totalWagons: Int, carriageNumbers: Array<Int?>, wagonsWidth: Int) {
        this.totalWagons = totalWagons
        this.carriageNumbers = carriageNumbers
        // This expects the view to already have layout params.
        layoutParams = layoutParams.also {
            it.width = wagonsWidth
            it.height = context.dpToPx(2f)
        }
        invalidate()
    }

}

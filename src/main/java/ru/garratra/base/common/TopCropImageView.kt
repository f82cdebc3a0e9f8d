package ru.garratra.base.common

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Scales its image to fill the view's width (or height, whichever needs more) and keeps the top
 * edge: what does not fit is cut from the bottom.
 */
open class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    /** Vertical share of the overflow that is cut from the top: 0 keeps the top edge. */
    protected open val verticalAnchor: Float = 0f

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val d = drawable ?: return changed
        val viewWidth = (r - l - paddingLeft - paddingRight).toFloat()
        val viewHeight = (b - t - paddingTop - paddingBottom).toFloat()
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        if (dw <= 0 || dh <= 0) return changed
        val scale = maxOf(viewWidth / dw, viewHeight / dh)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) * verticalAnchor)
        imageMatrix = matrix
        return changed
    }
}

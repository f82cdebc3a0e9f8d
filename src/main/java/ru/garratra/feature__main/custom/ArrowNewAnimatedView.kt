/*
 * Shows an inflated arrow image that turns by half a circle each time rotateArrow is called.
 */
package ru.garratra.feature__main.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import ru.garratra.feature__main.R

class ArrowNewAnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var rotateIsDown = true

    init {
        inflate(context, R.layout.view_arrow_animated, this)
    }

    /**
     * Snaps the arrow to the start angle of its current state before animating, alternately 0 and
     * 180. Each call therefore ends at 180 or 360, even if an earlier animation was cut short.
     */
    fun rotateArrow() {
        val animatedArrow: ImageView = findViewById(R.id.animatedArrow)
        animatedArrow.rotation = if (rotateIsDown) {
            0f
        } else {
            180f
        }
        rotateIsDown = !rotateIsDown
        animatedArrow.animate().rotationBy(180f).start()
    }
}

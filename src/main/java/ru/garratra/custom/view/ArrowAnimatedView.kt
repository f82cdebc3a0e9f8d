/*
 * Custom LinearLayout holding an inflated arrow that each rotateArrow call turns by a half circle,
 * alternating its start angle between 0 and 180 degrees.
 */
package ru.garratra.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import ru.garratra.databinding.ViewArrowAnimatedBinding

class ArrowAnimatedView : LinearLayout {

    val binding: ViewArrowAnimatedBinding

    private var rotateIsDown: Boolean

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewArrowAnimatedBinding.inflate(layoutInflater, this, true)

        rotateIsDown = true
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    fun rotateArrow() {

        // Setting the angle first anchors every turn, even when a call lands mid-animation: the
        // first call goes from 0 to 180, the next from 180 to 360.
        binding.animatedArrow.rotation = if (rotateIsDown) 0f else 180f
        rotateIsDown = !rotateIsDown
        binding.animatedArrow.animate()
            .rotationBy(180f)
            .start()
    }
}

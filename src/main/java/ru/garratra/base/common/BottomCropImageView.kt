package ru.garratra.base.common

import android.content.Context
import android.util.AttributeSet

/**
 * Like [TopCropImageView], but keeps the bottom edge: what does not fit is cut from the top.
 */
class BottomCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TopCropImageView(context, attrs, defStyleAttr) {

    override val verticalAnchor: Float = 1f
}

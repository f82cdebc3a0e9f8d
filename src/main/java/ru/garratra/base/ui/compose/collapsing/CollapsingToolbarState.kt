package ru.garratra.base.ui.compose.collapsing

import androidx.compose.animation.core.animate
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Height of a collapsing header, between the height of its smallest child (collapsed) and of its
 * tallest child (expanded). The bounds are measured by [CollapsingLayout]; until then the header
 * counts as expanded.
 */
@Stable
class CollapsingToolbarState {

    internal var minHeight by mutableIntStateOf(0)
    internal var maxHeight by mutableIntStateOf(Int.MAX_VALUE)

    private var _height by mutableFloatStateOf(Float.MAX_VALUE)

    /** Current height in pixels, always within the measured bounds. */
    val height: Int
        get() = _height.coerceIn(minHeight.toFloat(), maxHeight.toFloat()).toInt()

    /** 1 when fully expanded, 0 when fully collapsed. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f
        else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /**
     * Grows (positive delta) or shrinks (negative delta) the header and returns the part of the
     * delta that it took.
     */
    fun dispatchRawDelta(delta: Float): Float {
        val old = _height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        val new = (old + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        _height = new
        return new - old
    }

    suspend fun expand(durationMillis: Int = DEFAULT_DURATION) = animateTo(maxHeight, durationMillis)

    suspend fun collapse(durationMillis: Int = DEFAULT_DURATION) = animateTo(minHeight, durationMillis)

    private suspend fun animateTo(target: Int, durationMillis: Int) {
        animate(
            initialValue = height.toFloat(),
            targetValue = target.toFloat(),
            animationSpec = androidx.compose.animation.core.tween(durationMillis)
        ) { value, _ -> _height = value }
    }

    private companion object {
        const val DEFAULT_DURATION = 200
    }
}

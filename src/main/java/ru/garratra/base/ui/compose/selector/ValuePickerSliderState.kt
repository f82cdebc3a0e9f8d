package ru.garratra.base.ui.compose.selector

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt

/**
 * Position of a [ValuePickerSlider] on its scale, kept within [range].
 */
@Stable
interface ValuePickerSliderState {
    val currentValue: Float
    var range: ClosedRange<Int>

    /** Moves to [value] at once, clamped to [range]. */
    suspend fun snapTo(value: Float)

    /** Stops a running fling. */
    suspend fun stop()

    /**
     * Ends a drag: moves on to [targetValue], rounded to a whole tick and clamped to [range],
     * starting at the drag's [velocity] (screen direction, so the value moves the other way).
     */
    suspend fun decayTo(velocity: Float, targetValue: Float)
}

class ValuePickerSliderStateImpl(
    initialValue: Float,
    range: ClosedRange<Int>,
) : ValuePickerSliderState {

    private val animatable = Animatable(initialValue)

    override var range: ClosedRange<Int> by mutableStateOf(range)

    override val currentValue: Float
        get() = animatable.value

    override suspend fun snapTo(value: Float) {
        animatable.snapTo(value.coerceIn(range.start.toFloat(), range.endInclusive.toFloat()))
    }

    override suspend fun stop() {
        animatable.stop()
    }

    override suspend fun decayTo(velocity: Float, targetValue: Float) {
        val target = targetValue.roundToInt().coerceIn(range.start, range.endInclusive).toFloat()
        animatable.animateTo(target, initialVelocity = -velocity)
    }

    companion object {
        val saver: Saver<ValuePickerSliderStateImpl, Any> = listSaver(
            save = { listOf(it.currentValue, it.range.start, it.range.endInclusive) },
            restore = {
                ValuePickerSliderStateImpl(
                    initialValue = it[0] as Float,
                    range = (it[1] as Int)..(it[2] as Int),
                )
            }
        )
    }
}

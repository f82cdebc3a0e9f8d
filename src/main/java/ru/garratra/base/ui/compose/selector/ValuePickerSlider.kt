/*
 * Draws a horizontal number picker: a value label above a strip of ticks that slides under a fixed
 * center indicator, driven by a float value in a saveable state object.
 * rememberValuePickerSliderState creates and resets that state. ValuePickerSlider reads its
 * currentValue and range on each composition to place the ticks. The drag modifier writes back
 * through snapTo while the finger moves and through decayTo after release. Callers only ever see
 * the rounded integer, through onValueChanged.
 */
package ru.garratra.base.ui.compose.selector

import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.garratra.base.ui.compose.theme.InterMedium14
import ru.garratra.base.ui.compose.theme.InterMedium24
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.PreviewContainer
import ru.garratra.base.ui.compose.theme.PreviewMGP
import ru.garratra.base.ui.compose.theme.Black as black

// Number of ticks rendered on each side of the current value.
private const val DEFAULT_HALF_SCALE_RENDER_COUNT = 50
/**
 * Odd ticks get the big bar and even ticks the small one, so every second mark stands out.
 */
private val BarWidthBig = 2.dp
private val BarHeightBig = 16.dp
private val BarWidthSmall = 1.dp
private val BarHeightSmall = 10.dp

@Composable
fun rememberValuePickerSliderState(
    key: Any? = null,
    initialValue: Float = 15F,
    range: ClosedRange<Int> = 1..30,
): ValuePickerSliderState {
    // rememberSaveable with the saver keeps the state when the composition host is recreated, such
    // as on a configuration change.
    val stateImpl: ValuePickerSliderStateImpl =
        rememberSaveable(saver = ValuePickerSliderStateImpl.saver) {
            ValuePickerSliderStateImpl(initialValue, range)
        }

    // Keyed on Unit, so it runs once per entry into composition and snaps the value to the nearest
    // whole number, e.g. 14.6 becomes 15.
    LaunchedEffect(key1 = Unit) {
        stateImpl.snapTo(stateImpl.currentValue.roundToInt().toFloat())
    }

    // Reruns whenever initialValue, range or key changes, setting the range before snapping.
    // Changing only key forces a reset to initialValue with the same range.
    LaunchedEffect(initialValue, range, key) {
        stateImpl.range = range
        stateImpl.snapTo(initialValue)
    }

    return stateImpl
}

@Composable
fun ValuePickerSlider(
    modifier: Modifier = Modifier,
    range: ClosedRange<Int> = 1..30,
    state: ValuePickerSliderState = rememberValuePickerSliderState(range = range),
    numSegments: Int = 30,
    tickColor: Color = black,
    indicatorColor: Color = black,
    valueContent: @Composable (Int) -> Unit = {
        Text(
            text = it.toString(),
            style = InterMedium24,
        )
    },
    tickContent: @Composable (Int) -> Unit = {
        Text(
            text = it.toString(),
            style = InterMedium14,
        )
    },
    onValueChanged: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val rounded = state.currentValue.roundToInt()

        // Keyed on the rounded value, so onValueChanged fires on first composition and then only
        // when the whole number changes, not on every fractional step of a drag.
        LaunchedEffect(rounded) { onValueChanged(rounded) }

        valueContent(rounded)

        Spacer(Modifier.height(12.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .drag(state, numSegments),
            contentAlignment = Alignment.Center,
        ) {
            val stepWidth = 16.dp
            val stepPx = with(LocalDensity.current) { stepWidth.toPx() }

            // Only ticks within 50 of the value are composed, bounded by state.range. With
            // currentValue 15.4 and range 1..30, 15.4 - 50 = -34.6 truncates to -34 and is raised
            // to 1, while 65.4 becomes 65 and is lowered to 30, so ticks 1..30 are drawn.
            val firstTick = (state.currentValue - DEFAULT_HALF_SCALE_RENDER_COUNT)
                .toInt()
                .coerceAtLeast(state.range.start)

            val lastTick = (state.currentValue + DEFAULT_HALF_SCALE_RENDER_COUNT)
                .toInt()
                .coerceAtMost(state.range.endInclusive)

            for (tick in firstTick..lastTick) {
                // Each tick column is centered by the Box and shifted by its distance from the
                // value, so the tick equal to currentValue sits under the indicator. At 15.4 with
                // a 32 px step, tick 15 moves -0.4 * 32 = -12.8 px.
                val offsetX = (tick - state.currentValue) * stepPx

                val width = if (tick % 2 == 0) BarWidthSmall else BarWidthBig
                val height = if (tick % 2 == 0) BarHeightSmall else BarHeightBig

                Column(
                    modifier = Modifier
                        .width(stepWidth)
                        .graphicsLayer(translationX = offsetX),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier
                            .width(width)
                            .height(height)
                            .clip(RoundedCornerShape(2.dp))
                            .background(tickColor),
                    )

                    tickContent(tick)
                }
            }

            // Composed after the ticks, so it is drawn above them at the Box center.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(indicatorColor),
            )
        }
    }
}

// Converts horizontal drags into value changes and finishes each gesture with a fling.
private fun Modifier.drag(
    state: ValuePickerSliderState,
    numSegments: Int,
): Modifier = pointerInput(Unit) {
    val decay = splineBasedDecay<Float>(this)
    // Integer pixels per unit of value: a 1080 px strip with 30 segments gives 36 px, so dragging
    // 36 px left raises the value by 1. numSegments must be above zero for this division.
    val widthPerSegment = this.size.width / numSegments

    coroutineScope {
        while (true) {
            val pointerId = awaitPointerEventScope {
                awaitFirstDown().id
            }

            // A decayTo coroutine launched by the previous gesture can still be running, so stop
            // is called before this drag writes new values.
            state.stop()

            val tracker = VelocityTracker()

            awaitPointerEventScope {
                horizontalDrag(pointerId) { change ->
                    val deltaUnits = -change.positionChange().x / widthPerSegment
                    val newValue = state.currentValue + deltaUnits

                    // Each move event launches its own snapTo, computed from the value read at
                    // that event.
                    launch { state.snapTo(newValue) }

                    tracker.addPosition(change.uptimeMillis, change.position)

                    if (change.positionChange() != Offset.Zero) {
                        change.consume()
                    }
                }
            }

            // Pixel velocity divided by numSegments: a -3000 px/s leftward fling with 30 segments
            // gives -100, and the target is computed with +100, so it lands above the current
            // value.
            val velocity = (tracker.calculateVelocity().x / numSegments)

            val targetValue = decay.calculateTargetValue(
                initialValue = state.currentValue,
                initialVelocity = -velocity,
            )

            // Launched rather than awaited, so the loop goes straight back to waiting for the next
            // press while the fling runs.
            launch {
                state.decayTo(velocity = velocity, targetValue = targetValue)
            }
        }
    }
}

/**
 * The trailing empty lambda binds to onValueChanged, the last parameter, so the preview shows
 * every other default.
 */
@Composable
@PreviewMGP
fun SliderPreview() {
    MGPTheme {
        PreviewContainer {
            ValuePickerSlider {
            }
        }
    }
}

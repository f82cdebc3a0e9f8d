package ru.garratra.base.ui.compose.shimmer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Area a shimmer sweeps across.
 */
enum class ShimmerBounds {
    /** The bounds of the element the shimmer is applied to. */
    View,
}

/**
 * Look of a shimmer: a band of [shaderColors], [shimmerWidth] wide, drawn over the content with
 * [blendMode] and moved across it by [animationSpec] (0 = before the left edge, 1 = past the right).
 */
data class ShimmerTheme(
    val animationSpec: AnimationSpec<Float>,
    val blendMode: BlendMode,
    val shaderColors: List<Color>,
    val shimmerWidth: Dp,
)

/** One sweep: [durationMillis] of movement after [delayMillis] of rest. */
fun shimmerSpec(
    durationMillis: Int,
    delayMillis: Int = 0,
    easing: Easing = LinearEasing,
): DurationBasedAnimationSpec<Float> = tween(durationMillis, delayMillis, easing)

val defaultShimmerTheme = ShimmerTheme(
    animationSpec = infiniteRepeatable(shimmerSpec(800, 1500, LinearEasing), RepeatMode.Restart),
    blendMode = BlendMode.DstIn,
    shaderColors = listOf(
        Color.White.copy(alpha = 0.25f),
        Color.White.copy(alpha = 1f),
        Color.White.copy(alpha = 0.25f),
    ),
    shimmerWidth = 400.dp,
)

@Stable
class ShimmerState internal constructor(
    val bounds: ShimmerBounds,
    val theme: ShimmerTheme,
) {
    internal val progress = Animatable(0f)
}

/** A running shimmer; it animates while it is in the composition. */
@Composable
fun rememberShimmerState(
    shimmerBounds: ShimmerBounds = ShimmerBounds.View,
    theme: ShimmerTheme = defaultShimmerTheme,
): ShimmerState {
    val state = remember(shimmerBounds, theme) { ShimmerState(shimmerBounds, theme) }
    LaunchedEffect(state) {
        state.progress.snapTo(0f)
        state.progress.animateTo(1f, state.theme.animationSpec)
    }
    return state
}

/** Draws the moving shimmer band of [shimmerState] over this element. */
fun Modifier.shimmer(shimmerState: ShimmerState): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        val band = shimmerState.theme.shimmerWidth.toPx()
        val start = -band + (size.width + band) * shimmerState.progress.value
        drawRect(
            brush = Brush.linearGradient(
                colors = shimmerState.theme.shaderColors,
                start = Offset(start, 0f),
                end = Offset(start + band, 0f),
            ),
            blendMode = shimmerState.theme.blendMode,
        )
    }

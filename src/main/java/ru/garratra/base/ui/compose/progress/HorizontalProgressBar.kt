/*
 * Draws a fixed-height, rounded, bordered bar whose fill animates to a fraction of the available
 * width, with an optional shimmer moving over the fill. HorizontalProgressBar reads its own
 * constraints to turn the fraction into a width. CountDownTimerProgressBar passes it the ratio of
 * remaining to total time and overlays a label and the remaining time as digits. Callers drive
 * both by recomposing with new values, and the animation smooths each change.
 */
package ru.garratra.base.ui.compose.progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.shimmer.ShimmerBounds
import ru.garratra.base.ui.compose.shimmer.defaultShimmerTheme
import ru.garratra.base.ui.compose.shimmer.rememberShimmerState
import ru.garratra.base.ui.compose.shimmer.shimmer
import ru.garratra.base.ui.compose.shimmer.shimmerSpec
import ru.garratra.base.ui.compose.theme.Cherub as cherub
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.Empty
import ru.garratra.core__android.resources.pxToDp

/**
 * Horizontal progress bar.
 */
@Composable
public fun HorizontalProgressBar(
    modifier: Modifier = Modifier,
    percentage: Double = 0.5,
    fillColor: Color = cherub,
    borderColor: Color = fillColor,
    borderWidth: Dp = 2.dp,
    useShimmer: Boolean = false,
) {
    // BoxWithConstraints exposes the incoming max width, which the fill needs. Clipping before
    // drawing the border keeps the fill inside the same 16.dp rounded outline.
    BoxWithConstraints(
        modifier = modifier
            .height(56.dp)
            .clip(RoundedCornerShape(16.dp))
            .border(borderWidth, borderColor, RoundedCornerShape(16.dp))
    ) {
        // Clamps out-of-range input so the fill never overflows or goes negative. For example, 1.4
        // becomes 1.0 and -0.2 becomes 0.0.
        val progress = percentage.coerceIn(0.0, 1.0)
        // Filled width is computed in pixels from the constraints and converted back to dp
        val animateWidth by animateDpAsState(
            targetValue = (constraints.maxWidth * progress).toInt().pxToDp().dp,
            label = "Progress bar width change"
        )
        // The fill starts at the left edge and spans the full height. Only its width changes,
        // animated from the previous target to the new one.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(animateWidth)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    color = fillColor,
                    shape = RoundedCornerShape(16.dp),
                )
                .let {
                    // The shimmer state is remembered inside this branch. Toggling useShimmer adds
                    // or removes that remembered state along with the effect.
                    if (useShimmer) {
                        // The shader runs from transparent white to opaque white and back, so an
                        // overlay-blended light band sweeps across the fill only.
                        // RepeatMode.Restart makes each sweep begin again from the start rather
                        // than reversing.
                        it.shimmer(
                            shimmerState = rememberShimmerState(
                                shimmerBounds = ShimmerBounds.View,
                                theme = defaultShimmerTheme.copy(
                                    animationSpec = infiniteRepeatable(
                                        shimmerSpec(800, 800, LinearEasing),
                                        RepeatMode.Restart
                                    ),
                                    blendMode = BlendMode.Overlay,
                                    shaderColors = listOf(
                                        white.copy(alpha = 0f),
                                        white.copy(alpha = 1f),
                                        white.copy(alpha = 0f),
                                    ),
                                )
                            ),
                        )
                    } else {
                        // Without shimmer the modifier chain passes through unchanged.
                        it
                    }
                }
        )
    }
}

/**
 * Progress bar with numeric progress indicator.
 */
@Composable
public fun CountDownTimerProgressBar(
    modifier: Modifier = Modifier,
    totalTimeMillis: Long,
    millisInFuture: Long,
    text: String = String.Empty,
    textColor: Color = greyDark,
    fillColor: Color = cherub,
) {
    // Box stacks its children in order, so the Row of text draws on top of the bar and is centered
    // over it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Progress is the remaining fraction, so the fill shrinks as time runs out. For example,
        // totalTimeMillis 60000 and millisInFuture 15000 give 0.25, filling a quarter of the
        // width.
        HorizontalProgressBar(
            modifier = Modifier.fillMaxWidth(),
            percentage = millisInFuture.toDouble() / totalTimeMillis.toDouble(),
            fillColor = fillColor,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the label all space left after the timer text. A long label is cut
            // to one ellipsized line instead of pushing the timer off the bar.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = interMedium18,
            )
            // The timer takes only its natural width at the right end of the row.
            Text(
                text = NumberFormatter.formatDurationOnlyNumbers(millisInFuture),
                color = textColor,
                style = interMedium18,
            )
        }
    }
}

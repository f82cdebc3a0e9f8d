/*
 * Draws a loading overlay that fills its parent. When visible is true, a half-transparent white
 * layer fades in with a centred circular progress indicator in the given colour, and it fades out
 * when visible becomes false. The overlay also takes taps, so the content beneath cannot be
 * pressed while it is shown.
 */
package ru.garratra.base.ui.compose.loader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.garratra.base.ui.compose.state.LOADER_SIZE
import ru.garratra.base.ui.compose.theme.RedAccent
import ru.garratra.base.ui.compose.theme.White

/**
 * Лоадер, занимающий всю область
 *
 * @param modifier модификатор
 * @param color цвет индикатора загрузки
 * @param visible флаг видимости полупрозрачной белой подложки и индикации загрузки
 */
@Composable
fun FullSizeLoader(
    modifier: Modifier = Modifier,
    color: Color = RedAccent,
    visible: Boolean = false
) {

    // The clickable sits on the AnimatedVisibility itself, with no indication and an empty
    // onClick. It takes taps landing on the overlay without showing a ripple, and the remembered
    // interaction source keeps one instance across recompositions.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { }
            ),
        enter = fadeIn(),
        exit = fadeOut()
    ) {

        // A white layer at 0.5 alpha dims the content below while leaving it faintly visible.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(White.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {

            // The indicator gets its size from the shared LOADER_SIZE and its colour from the
            // color parameter.
            CircularProgressIndicator(
                modifier = Modifier.size(LOADER_SIZE),
                color = color
            )
        }
    }
}

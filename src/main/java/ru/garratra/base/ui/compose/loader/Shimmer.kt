/*
 * Embeds the view-based ShimmerFrameLayout in Compose through AndroidView. It gives the layout a
 * cornered background drawable tinted with the requested colour and starts the shimmer once, when
 * the view is created. Later colour changes reach the existing view through the update callback.
 */
package ru.garratra.base.ui.compose.loader

import android.content.Context
import android.content.res.ColorStateList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import ru.garratra.base.R
import ru.garratra.base.ui.compose.theme.GreyBright
import ru.garratra.core__android.shimmer.ShimmerFrameLayout

/**
 * Компонент для Shimmer-эффекта
 *
 * @param modifier модификатор
 * @param color цвет shimmer'а
 */
@Composable
fun Shimmer(
    modifier: Modifier = Modifier,
    color: Color = GreyBright,
) {
    // The factory is remembered per color. AndroidView builds its view from the factory only once,
    // so a new colour does not recreate the view.
    val factory = remember(color) {
        { context: Context ->
            ShimmerFrameLayout(
                context, null, R.style.Application_Shimmer
            ).apply {
                // цвет
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.application___background__cornered
                )
                // Tinting the background lets one cornered drawable serve any shimmer colour.
                backgroundTintList = ColorStateList.valueOf(color.toArgb())
                // старт
                startShimmer()
            }
        }
    }

    // Update runs after creation and again on recomposition, re-applying the tint so a changed
    // color reaches the view already built.
    AndroidView(factory, modifier, update = { view ->
        view.backgroundTintList = ColorStateList.valueOf(color.toArgb())
    })
}

/*
 * Draws a 32 dp icon button with 14 dp rounded corners, filled with a background colour, with the
 * drawable recoloured by the tint. When onClick is null, the box still draws but takes no clicks
 * and shows no press feedback.
 */
package ru.garratra.base.ui.compose.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.Black as black
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright

/**
 * The icon must be a drawable resource ID, and its own colours are replaced by the tint colour.
 */
@Composable
fun ButtonAction(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    color: Color = greyBright,
    tint: Color = black,
    onClick: (() -> Unit)? = null,
) {
    // The clip comes before the background and the click handling, so both the fill and the press
    // ripple stay inside the rounded corners.
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(color)
            .clickable(
                enabled = onClick != null,
                onClick = {
                    onClick?.invoke()
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Filling the 32 dp box with 4 dp padding on each side leaves a 24 dp area for the icon,
        // so the box's TopStart alignment has no visible effect.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp),
            colorFilter = ColorFilter.tint(tint),
        )
    }
}

/*
 * Draws a square IconButton, 24 dp by default, holding an icon loaded from a drawable resource id
 * and tinted white unless tint is given. It calls onClick on tap.
 */
package ru.garratra.base.ui.compose.button

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.theme.White

/**
 * - ButtonSimpleIcon -
 * IconButton of a given size with a tinted icon
 *
 */

@Composable
fun ButtonSimpleIcon(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    iconRes: Int,
    onClick: () -> Unit,
    size: Dp = 24.dp,
    tint: Color = White,
) {
    // The size is added after the caller's modifier and sets the whole clickable area, while
    // iconModifier applies only to the icon inside it.
    IconButton(
        onClick = onClick,
        modifier = modifier.size(size),
    ) {
        // Every instance gets the same fixed contentDescription whatever iconRes is.
        Icon(
            modifier = iconModifier,
            painter = painterResource(iconRes),
            contentDescription = "Simple icon button",
            tint = tint,
        )
    }
}

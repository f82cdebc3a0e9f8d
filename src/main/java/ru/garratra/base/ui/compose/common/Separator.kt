/*
 * Draws a thin full-width line of the given colour, one dp and the stroke grey unless set
 * otherwise.
 */
package ru.garratra.base.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.theme.GreyStroke

/**
 * Full-width horizontal line between list rows. Padding in the modifier insets it.
 */
@Composable
fun Separator(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    color: Color = GreyStroke,
) {
    // The caller's modifier comes first, so padding in it insets the line before the width is
    // filled.
    Box(
        modifier
            .fillMaxWidth()
            .height(thickness)
            .background(color)
    )
}

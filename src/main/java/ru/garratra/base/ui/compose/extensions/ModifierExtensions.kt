package ru.garratra.base.ui.compose.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * Negative padding: the element grows by [horizontal] on the left and right and by [vertical] on
 * the top and bottom, reaching into the parent's padding.
 */
fun Modifier.escapePadding(
    all: Dp = 0.dp,
    horizontal: Dp = all,
    vertical: Dp = all,
): Modifier = layout { measurable, constraints ->
    val horizontalPx = horizontal.roundToPx()
    val verticalPx = vertical.roundToPx()
    val placeable = measurable.measure(constraints.offset(horizontalPx * 2, verticalPx * 2))
    layout(
        (placeable.width - horizontalPx * 2).coerceAtLeast(0),
        (placeable.height - verticalPx * 2).coerceAtLeast(0),
    ) {
        placeable.place(-horizontalPx, -verticalPx)
    }
}

package ru.garratra.base.ui.compose.collapsing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex

/**
 * A second header that slides out of the toolbar as the layout collapses: hidden while expanded,
 * [height] tall once collapsed, drawn above the header's other children. Shown only while
 * [visible].
 */
@Composable
fun SecondSlidingHeader(
    modifier: Modifier = Modifier,
    height: Dp,
    collapsingLayoutState: CollapsingLayoutState,
    visible: Boolean,
    color: Color,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    if (!visible) return
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height * (1f - collapsingLayoutState.toolbarState.progress))
            .clipToBounds()
            .background(color)
            .clickable(onClick = onClick)
            .zIndex(1f)
    ) {
        content()
    }
}

/*
 * Stacks a collapsing header over a body and wires the body's scrolling back to the header's
 * state. The strategy's nested-scroll connection feeds scroll deltas to CollapsingToolbarState,
 * CollapsingHeader measures the header children to set that state's height bounds, and the outer
 * layout puts the body just under whatever height the header currently has.
 */
package ru.garratra.base.ui.compose.collapsing

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A header above a body. The header is as tall as its tallest child when expanded and as its
 * smallest child when collapsed; [scrollStrategy] decides how scrolling in the body moves it.
 * The body starts [gap] below the header and fills the rest.
 */
@Composable
fun CollapsingLayout(
    modifier: Modifier = Modifier,
    collapsingLayoutState: CollapsingLayoutState,
    scrollStrategy: ScrollStrategy = ScrollStrategy.ExitUntilCollapsed,
    gap: Dp = 0.dp,
    headerContent: @Composable CollapsingToolbarScope.() -> Unit,
    bodyContent: @Composable CollapsingToolbarScaffoldScope.() -> Unit,
) {
    val toolbarState = collapsingLayoutState.toolbarState
    val connection = scrollStrategy.connection(toolbarState)

    // Disabled yields no connection, so no nestedScroll is added and scrolling never reaches the
    // state.
    Layout(
        modifier = connection?.let { modifier.nestedScroll(it) } ?: modifier,
        content = {
            CollapsingHeader(toolbarState) { CollapsingToolbarScopeInstance.headerContent() }
            Box { CollapsingToolbarScaffoldScopeInstance.bodyContent() }
        }
    ) { measurables, constraints ->
        val header = measurables[0].measure(constraints.copy(minWidth = 0, minHeight = 0))
        val top = header.height + gap.roundToPx()
        // For example, maxHeight 800 px, header 120 px and a gap of 16 px give top 136 and a body
        // of 664 px; a header taller than the space gives 0, not a negative height.
        val bodyHeight = (constraints.maxHeight - top).coerceAtLeast(0)
        val body = measurables[1].measure(
            Constraints(
                minWidth = constraints.minWidth,
                maxWidth = constraints.maxWidth,
                minHeight = if (constraints.hasBoundedHeight) bodyHeight else 0,
                maxHeight = if (constraints.hasBoundedHeight) bodyHeight else Constraints.Infinity
            )
        )
        val width = maxOf(header.width, body.width).coerceIn(constraints.minWidth, constraints.maxWidth)
        // With unbounded height the layout is exactly as tall as header, gap and body together.
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else top + body.height
        layout(width, height) {
            // The body is placed before the header so that the header draws on top of it.
            body.placeRelative(0, top)
            header.placeRelative(0, 0)
        }
    }
}

@Composable
private fun CollapsingHeader(
    state: CollapsingToolbarState,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = Modifier.clipToBounds()) { measurables, constraints ->
        val placeables = measurables.map {
            // Infinite max height lets each child report its natural height, which become the
            // bounds below.
            it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity))
        }
        state.minHeight = placeables.minOfOrNull { it.height } ?: 0
        // For example, children of 56 and 200 px give bounds 56 to 200; an empty header gives 0 to
        // 0 and height 0.
        state.maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        // The layout takes the state's current height and clipToBounds cuts off whatever the
        // children draw below it.
        layout(width, state.height) {
            placeables.forEach { it.placeRelative(0, 0) }
        }
    }
}

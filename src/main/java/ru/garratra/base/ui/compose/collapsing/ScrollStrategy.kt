package ru.garratra.base.ui.compose.collapsing

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * How the header of a [CollapsingLayout] follows the scrolling of its body.
 */
enum class ScrollStrategy {
    /**
     * Scrolling the body up first collapses the header; the header expands again only after the
     * body has scrolled back to its top.
     */
    ExitUntilCollapsed,

    /** The header ignores scrolling; only its state moves it. */
    Disabled;

    internal fun connection(state: CollapsingToolbarState): NestedScrollConnection? = when (this) {
        ExitUntilCollapsed -> object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
                if (available.y < 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
                if (available.y > 0) Offset(0f, state.dispatchRawDelta(available.y)) else Offset.Zero
        }
        Disabled -> null
    }
}

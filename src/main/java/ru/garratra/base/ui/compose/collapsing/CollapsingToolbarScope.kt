package ru.garratra.base.ui.compose.collapsing

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.zIndex

/**
 * Receiver of a [CollapsingLayout] header. Every child starts at the header's top and is cut off
 * as the header collapses.
 */
@Stable
interface CollapsingToolbarScope {
    /** Keeps the child drawn above the other header children. */
    fun Modifier.pin(): Modifier = this.zIndex(1f)
}

/**
 * Receiver of a [CollapsingLayout] body (and of headers placing their children).
 */
@Stable
interface CollapsingToolbarScaffoldScope {
    /** Places the child at [alignment] within the space its parent offers. */
    fun Modifier.align(alignment: Alignment): Modifier = this.wrapContentSize(alignment)
}

object CollapsingToolbarScaffoldScopeInstance : CollapsingToolbarScaffoldScope

internal object CollapsingToolbarScopeInstance : CollapsingToolbarScope

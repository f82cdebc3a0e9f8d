/*
 * Groups a header's toolbar state into one object that screens can hold and expand from a
 * coroutine.
 */
package ru.garratra.base.ui.compose.collapsing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember

/**
 * State of a [CollapsingLayout]: the header's [toolbarState].
 */
@Stable
class CollapsingLayoutState(
    val toolbarState: CollapsingToolbarState = CollapsingToolbarState()
) {
    suspend fun expand() = toolbarState.expand()
}

/**
 * Remembered without keys, so the same state survives recomposition.
 */
@Composable
fun rememberCollapsingLayoutState(): CollapsingLayoutState = remember { CollapsingLayoutState() }

/*
 * Builds a collapsing header: a column that reserves the regular toolbar height and places the
 * caller's content in a fixed-height box below it, followed by a regular toolbar. When
 * withProgress is set, toolbar alpha follows one minus the shared state's collapse progress.
 */
package ru.garratra.base.ui.compose.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.ui.compose.collapsing.CollapsingLayoutState
import ru.garratra.base.ui.compose.collapsing.CollapsingToolbarScope
import ru.garratra.base.ui.compose.theme.White as white

val TOOLBAR_CONTENT_DEFAULT_HEIGHT = 96.dp

/**
 * Sentinel compared by identity so ToolbarRegular receives null when the caller passes no toolbar
 * content.
 */
private val EmptyToolbarContent: @Composable BoxScope.() -> Unit = {}

@Composable
fun CollapsingToolbarScope.ToolbarWithContent(
    modifier: Modifier = Modifier,
    state: CollapsingLayoutState,
    title: String = "",
    withProgress: Boolean = true,
    contentHeight: Dp = TOOLBAR_CONTENT_DEFAULT_HEIGHT,
    onBackPressed: () -> Unit,
    contentAlignment: Alignment = Alignment.Center,
    toolbarContent: @Composable BoxScope.() -> Unit = EmptyToolbarContent,
    content: @Composable CollapsingToolbarScope.() -> Unit = {}
) {

    // Total height is the regular toolbar height plus contentHeight, which defaults to 96 dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(REGULAR_TOOLBAR_HEIGHT + contentHeight)
    ) {
        // Leaves room for the toolbar so the content box starts below it.
        Spacer(Modifier.height(REGULAR_TOOLBAR_HEIGHT))

        Box(
            modifier = Modifier.height(contentHeight),
            contentAlignment = contentAlignment
        ) {
            content()
        }
    }

    ToolbarRegular(
        title = title,
        contentAlpha = when {
            // A progress of 0.25 gives alpha 0.75.
            withProgress -> 1 - state.toolbarState.progress
            else -> 1f
        },
        onNavigationClick = { onBackPressed() },
        textColor = white,
        content = toolbarContent.takeIf { it !== EmptyToolbarContent }
    )
}

/*
 * Switches a screen between a loading indicator and its content, always filling the space it is
 * given.
 */
package ru.garratra.base.ui.compose.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.theme.RedAccent

/** Size of the screens' loading indicators. */
val LOADER_SIZE = 40.dp

/**
 * Shows a centred loading indicator in [color] while [isLoading], otherwise [content].
 */
@Composable
fun StateHolder(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    color: Color = RedAccent,
    content: @Composable () -> Unit,
) {
    // fillMaxSize is added after the caller's modifier, so both the loader and the content are
    // centred in the full area.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // While loading, content is not composed at all, so its state is dropped until loading
        // ends.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(LOADER_SIZE), color = color)
        } else {
            content()
        }
    }
}

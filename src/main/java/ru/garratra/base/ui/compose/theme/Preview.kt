package ru.garratra.base.ui.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/** Preview of a component on the app's white background. */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class PreviewMGP

/** White padded box that previews put their component in. */
@Composable
fun PreviewContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.background(White).padding(16.dp)) {
        content()
    }
}

/*
 * Adapts a checked flag and a change callback into a Compose Switch inside a row, styled with
 * switchDefaultColors. The switch is controlled: it shows the passed checked value and only
 * reports toggles through onCheckedChange.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ru.garratra.base.ui.compose.theme.switchDefaultColors

private class ServiceAccessSwitchContent(
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Switch(
            checked = checked,
            onCheckedChange = remember(onCheckedChange) {
                { isChecked: Boolean -> onCheckedChange(isChecked) }
            },
            colors = switchDefaultColors()
        )
    }
}

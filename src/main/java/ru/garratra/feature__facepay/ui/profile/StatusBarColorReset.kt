/*
 * Serves as the cleanup result of a Compose DisposableEffect. When the effect is disposed, it sets
 * the status bar to transparent with dark icons.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

import ru.garratra.base.ui.compose.controller.SystemUiController

class StatusBarColorReset(
    private val systemUiController: SystemUiController
) : DisposableEffectResult {
    override fun dispose() {
        systemUiController.setStatusBarColor(
            color = Color.Transparent, darkIcons = true
        )
    }
}

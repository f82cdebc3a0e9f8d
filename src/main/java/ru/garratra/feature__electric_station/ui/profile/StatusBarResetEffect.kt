/*
 * Returned from a DisposableEffect, it sets the status bar back to transparent when the effect
 * leaves composition or its keys change.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color

import ru.garratra.base.ui.compose.controller.SystemUiController

class StatusBarResetEffect(
    private val systemUiController: SystemUiController
) : DisposableEffectResult {

    override fun dispose() {
        systemUiController.setStatusBarColor(Color.Transparent, true)
    }
}

/*
 * Ripple theme giving a black ripple, with the library's default alpha for black content and
 * lightTheme set to false.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.garratra.base.ui.compose.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

object MGPRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor() = Black

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = Black,
        lightTheme = false
    )

}

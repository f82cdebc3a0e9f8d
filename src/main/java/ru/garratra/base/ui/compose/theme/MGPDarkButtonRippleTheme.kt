/*
 * Ripple theme for dark buttons: a white ripple using the library's default alpha for white
 * content on a dark theme. Suppressing deprecation errors lets the deprecated RippleTheme API
 * compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package ru.garratra.base.ui.compose.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

object MGPDarkButtonRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor() = White

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = White,
        lightTheme = false
    )

}

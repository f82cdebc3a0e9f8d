/*
 * Finds the Activity window behind the current view and lets composables set its status bar colour
 * and icon shade. Where no Activity is found, the window is null and every call does nothing.
 */
package ru.garratra.base.ui.compose.controller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Sets the colours of the window's system bars from Compose.
 */
@Stable
class SystemUiController(
    private val view: View,
    private val window: Window?,
) {
    /**
     * Colours the status bar and picks dark or light icons for it.
     */
    fun setStatusBarColor(color: Color, darkIcons: Boolean = color.luminance() > 0.5f) {
        // Without a window the call returns and nothing changes.
        val window = window ?: return
        window.statusBarColor = color.toArgb()
        // By default, colours with luminance above 0.5 get dark icons: white, at luminance 1, gets
        // dark icons, black gets light ones.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}

@Composable
fun rememberSystemUiController(): SystemUiController {
    val view = LocalView.current
    // Keyed on the view, so a new view gets a new controller.
    return remember(view) { SystemUiController(view, view.context.findWindow()) }
}

/**
 * Unwraps ContextWrapper layers until it reaches an Activity; a context that is neither gives
 * null.
 */
private tailrec fun Context.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}

/*
 * Extension helpers for an Activity that set the status bar color and switch its icons between
 * dark and light.
 */
package ru.garratra.feature__main.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

object ActivityUtils {


    fun Activity.changeStatusBarColor(@ColorInt color: Int, isLight : Boolean) {
        window.apply {
            // The color below is only drawn while the window draws system bar backgrounds and has
            // no translucent status flag.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color

            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = isLight
        }
    }

    fun Activity.changeStatusBarIconColor(isDark: Boolean) {

        val flags: Int
        val decorView = window.decorView

        if (isDark) {
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // This assignment replaces every other visibility flag on the decor view, not only the
            // light-status-bar bit.
            decorView.systemUiVisibility = flags
        } else {
            flags = View.SYSTEM_UI_FLAG_VISIBLE
            decorView.systemUiVisibility = flags
        }

    }
}

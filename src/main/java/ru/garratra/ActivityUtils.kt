/*
 * Helpers for activities that set the status bar's background color and icon shade, plus one that
 * runs an action after a delay on the calling thread's looper.
 */
package ru.garratra

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

import androidx.core.view.WindowInsetsControllerCompat

object ActivityUtils {

    fun Activity.changeStatusBarColor(color: Int, isLight: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        WindowInsetsControllerCompat(this.window, this.window.decorView).isAppearanceLightStatusBars = isLight
    }

    /**
     * This replaces the whole systemUiVisibility value, so any other flags on the decor view are
     * cleared in both branches, not only the light-status-bar flag.
     */
    fun Activity.changeStatusBarIconColor(isDark: Boolean){
        val decor = window.decorView

        if(isDark)
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        else
            decor.systemUiVisibility = 0
    }

    fun runTimeWithOut(action: () -> Unit, timeOut: Long){
        // If the calling thread has no looper, myLooper() returns null and the action is never
        // scheduled.
        Looper.myLooper()?.let { it ->
            Handler(it).postDelayed({
                action()
            }, timeOut)
        }
    }
}

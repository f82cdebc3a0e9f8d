/*
 * Reads screen size in pixels from the default display, and lets a window draw beneath a
 * transparent status bar. Each size reader fills one shared DisplayMetrics instance and returns a
 * single field of it, so the object carries state between calls.
 */
package ru.garratra.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.Window
import android.view.WindowManager
import ru.garratra.core__android.getWindowManager

object DisplayUtils {

    /**
     * Overwritten by every size call. Its values are current only right after getMetrics runs.
     */
    private val displayMetrics = DisplayMetrics()

    fun getDisplayHeightPixels(context: Activity): Int {
        val display: Display = context.windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getDisplayWidthPixels(context: Activity): Int {
        val display: Display = context.windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * This overload gets the window manager through the getWindowManager extension, so it needs
     * only a Context, not an Activity.
     */
    fun getDisplayHeightPixels(context: Context): Int {
        val display: Display = context.getWindowManager().defaultDisplay
        display.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun setTransparentStatusBar(window: Window, containerForPadding: View? = null) {
        // The top padding equals the status bar height. It keeps the container's content clear of
        // the bar once the layout extends under it.
        containerForPadding?.setPadding(0, Utils.getStatusBarHeight(window.context), 0, 0)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // LAYOUT_FULLSCREEN lets content draw under the status bar. LAYOUT_STABLE keeps the
        // reported insets fixed when system bars show or hide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

}

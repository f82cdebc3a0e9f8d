/*
 * Reads display size in pixels from the window manager's default display, and prepares a window so
 * its content draws under the status bar. The status bar height comes from the platform dimension
 * resource named "status_bar_height". All getters share one DisplayMetrics object.
 */
package ru.garratra.feature__facepay.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import ru.garratra.core__android.getWindowManager

/**
 * Класс экранных утилит
 */
object DisplayUtils {

    /**
     * Every getter refills this one object with getMetrics and then reads a single field from it.
     */
    private val displayMetrics: DisplayMetrics = DisplayMetrics()

    fun getDisplayHeightPixels(context: Activity): Int {
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)

        return displayMetrics.heightPixels
    }

    fun getDisplayWidthPixels(context: Activity): Int {
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)

        return displayMetrics.widthPixels
    }

    /**
     * This overload takes any Context and reaches the window manager through the core
     * getWindowManager extension.
     */
    fun getDisplayHeightPixels(context: Context): Int {
        context.getWindowManager().defaultDisplay.getMetrics(displayMetrics)

        return displayMetrics.heightPixels
    }

    /**
     * Добавить отступ под статус бар
     */
    fun setTransparentStatusBar(window: Window, containerForPadding: View? = null) {
        containerForPadding?.apply {
            // Only the top padding is set, so any padding the container had on the left, right or
            // bottom becomes 0.
            setPadding(0, getStatusBarHeight(window.context), 0, 0)
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // The layout flags let content extend behind the status bar while keeping stable insets.
        // This assignment replaces every system UI flag set earlier.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * Получить высоту статусбара
     */
    fun getStatusBarHeight(ctx: Context): Int = getSystemDimensioin(ctx, "status_bar_height")

    /**
     * Получить размер элемента интерфейса по его имени
     */
    private fun getSystemDimensioin(ctx: Context, name: String): Int {
        // getIdentifier returns 0 when no resource has that name, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        val resourceId =
            ctx.resources.getIdentifier(name, "dimen", "android")
        return ctx.resources.getDimensionPixelSize(resourceId)
    }
}

/*
 * Wraps a WindowInsetsControllerCompat so that light status bar and navigation bar appearance can
 * be changed and later put back. It keeps the values the controller reports when the object is
 * built as defaults. Each setter records its value and applies it at once. pause reapplies the
 * defaults, and resume reapplies the last recorded values, so the two are meant to bracket the
 * screen being hidden and shown.
 */
package cydator.android

import androidx.core.view.WindowInsetsControllerCompat

/**
 * 管理 WindowInsetsControllerCompat.{ APPEARANCE_LIGHT_STATUS_BARS / APPEARANCE_LIGHT_NAVIGATION_BARS }, 保证应用可恢复
 */
class AppearanceSystemBarsController(
    private val controller: WindowInsetsControllerCompat,
) {
    companion object;

    /**
     * Read once, when the object is built, so pause restores whatever the window showed at that
     * moment rather than a fixed value.
     */
    private val isAppearanceLightStatusBarsDefault: Boolean = controller.isAppearanceLightStatusBars
    private val isAppearanceLightNavigationBarsDefault: Boolean = controller.isAppearanceLightNavigationBars

    /**
     * Starts equal to the default, so calling resume before any setter just reapplies the captured
     * values.
     */
    private var isAppearanceLightStatusBarsCurrent: Boolean = isAppearanceLightStatusBarsDefault
    private var isAppearanceLightNavigationBarsCurrent: Boolean = isAppearanceLightNavigationBarsDefault

    fun setAppearanceLightStatusBars(isLight: Boolean) {
        this.isAppearanceLightStatusBarsCurrent = isLight
        controller.isAppearanceLightStatusBars = isLight
    }

    fun setAppearanceLightNavigationBars(isLight: Boolean) {
        this.isAppearanceLightNavigationBarsCurrent = isLight
        controller.isAppearanceLightNavigationBars = isLight
    }

    fun resume() {
        controller.isAppearanceLightStatusBars = isAppearanceLightStatusBarsCurrent
        controller.isAppearanceLightNavigationBars = isAppearanceLightNavigationBarsCurrent
    }

    fun pause() {
        controller.isAppearanceLightStatusBars = isAppearanceLightStatusBarsDefault
        controller.isAppearanceLightNavigationBars = isAppearanceLightNavigationBarsDefault
    }
}

/*
 * Converts between dp and px using the system display density, and reads system bar insets and
 * screen size in px.
 */
package cydator.views.misc

import android.content.res.Resources
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

/**
 * In dp
 */
fun Int.asDp() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * In px
 */
fun Int.asPx() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Takes only the bottom inset of the navigation bars.
 */
fun WindowInsetsCompat.getNavigationBarsInset() =
        getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

/**
 * Combining status bars with the display cutout makes the top value cover whichever of the two is
 * larger.
 */
fun WindowInsetsCompat.getStatusBarsInset() =
        getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top

/**
 * Read from system resources, not from any activity or window context.
 */
fun getScreenWidthPx(): Int = Resources.getSystem().displayMetrics.widthPixels
fun getScreenHeightPx(): Int = Resources.getSystem().displayMetrics.heightPixels

/**
 * Squareable display has ratio less than 1.5 and width of at least 1200px.
 */
@Deprecated("Unstable. Handle squareable display better.")
fun isSquareableDisplay() =
    (getScreenHeightPx() / getScreenWidthPx().toFloat()) < 1.5 && getScreenWidthPx() >= 1200f

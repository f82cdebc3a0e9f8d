/*
 * Converts Int sizes between px, dp and sp using the system display metrics, which are not tied to
 * any activity context.
 */
package ru.garratra.core__android.resources

import android.content.res.Resources
import android.util.TypedValue

/**
 * The Int results are truncated: at density 2.75, 10 px gives 3.64 dp and returns 3.
 */
fun Int.pxToDp(): Int = pxToDpFloat().toInt()
fun Int.dpToPx(): Int = dpToPxFloat().toInt()
fun Int.spToPx(): Int = spToPxFloat().toInt()

fun Int.pxToDpFloat(): Float = this / Resources.getSystem().displayMetrics.density
fun Int.dpToPxFloat(): Float = this * Resources.getSystem().displayMetrics.density
fun Int.spToPxFloat(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

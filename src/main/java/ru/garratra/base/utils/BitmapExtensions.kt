/*
 * Returns a copy of a bitmap mirrored left to right, leaving the source bitmap unchanged.
 */
package ru.garratra.base.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable

fun Bitmap.flipHorizontally(resources: Resources): Bitmap {
    val drawable = BitmapDrawable(resources, this)
    val matrix = Matrix()
    matrix.preScale(-1.0f, 1.0f) // Flip horizontally
    // createBitmap shifts the mirrored result back into positive coordinates.
    return Bitmap.createBitmap(drawable.bitmap, 0, 0, drawable.bitmap.width, drawable.bitmap.height, matrix, false)
}

/*
 * Applies a two-color gradient to a view by loading a GradientDrawable resource, changing it and
 * setting it as the background; a resource that is not a GradientDrawable fails the cast.
 */
package ru.garratra.base.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat

object GradientUtils {

    fun setGradientToView(
        startColor: Int, endColor: Int, orientation: GradientDrawable.Orientation, view: View, drawable: Int, context: Context) {
        val gradientDrawable = ResourcesCompat.getDrawable(context.resources, drawable, null) as GradientDrawable
        // mutate() gives this drawable its own state, so the new colors and orientation do not
        // leak into other drawables loaded from the same resource.
        gradientDrawable.mutate()
        gradientDrawable.orientation = orientation
        gradientDrawable.colors = intArrayOf(startColor, endColor)
        view.background = gradientDrawable
    }

}

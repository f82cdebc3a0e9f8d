package ru.garratra.core__android

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Width and height of the display in pixels.
 */
val Context.screenSize: Point
    get() = resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

/**
 * Loads vector and other compat drawables on every API level.
 */
fun Context.getSupportDrawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

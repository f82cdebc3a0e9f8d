/*
 * Factory functions for each Color variant; ColorInt has its own name because the Int overload of
 * Color already means a resource ID.
 */
@file:JvmName("ColorKt")

package cydator.views.wrapper

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

fun Color(@ColorRes resourceId: Int) = Color.Resource(resourceId)
fun Color(hexColor: String) = Color.Hex(hexColor)
fun ColorInt(@ColorInt color: Int) = Color.Raw(color)

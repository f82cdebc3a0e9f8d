/*
 * One menu row: title and icon resources, a red-styling flag, and the value returned when the row
 * is tapped.
 */
package ru.garratra.base.common.context_menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ContextMenuItem<Result>(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val isRedAction: Boolean = false,
    val result: Result
)

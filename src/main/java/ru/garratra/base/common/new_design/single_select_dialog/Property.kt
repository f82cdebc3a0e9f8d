/*
 * Holds the title string id and icon drawable id for one row.
 */
package ru.garratra.base.common.new_design.single_select_dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Property(
    @StringRes val title: Int,
    @DrawableRes val icon: Int
)

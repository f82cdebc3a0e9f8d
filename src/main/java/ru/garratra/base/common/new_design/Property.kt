/*
 * Holds the string and drawable resource ids for an item's title and icon.
 */
package ru.garratra.base.common.new_design

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Property(
    @StringRes val title: Int,
    @DrawableRes val icon: Int
)

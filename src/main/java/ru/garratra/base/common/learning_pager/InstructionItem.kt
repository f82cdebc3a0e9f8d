/*
 * Holds the drawable and string resource ids for one instruction page.
 */
package ru.garratra.base.common.learning_pager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InstructionItem(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
)

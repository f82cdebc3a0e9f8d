/*
 * Carries the result key, the items to list and an optional selected item.
 */
package ru.garratra.base.common.single_select_dialog

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.PersistentList

@Stable
data class SingleSelectRequest<Item: Any>(
    val requestCode: String,
    val items: PersistentList<Item>,
    val selectedItem: Item? = null
)

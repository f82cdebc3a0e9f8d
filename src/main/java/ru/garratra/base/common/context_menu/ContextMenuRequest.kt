/*
 * The rows to show, the key passed back with the chosen result, and an Item value.
 */
package ru.garratra.base.common.context_menu

import kotlinx.collections.immutable.PersistentList

data class ContextMenuRequest<Result, Item>(
    val requestKey: String,
    val items: PersistentList<ContextMenuItem<Result>>,
    val item: Item
)

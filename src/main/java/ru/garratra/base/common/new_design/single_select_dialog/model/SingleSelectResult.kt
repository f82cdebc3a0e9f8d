/*
 * Pairs a chosen item with the one it replaced, flagging any change.
 */
package ru.garratra.base.common.new_design.single_select_dialog.model

data class SingleSelectResult<T>(
    val previouslySelectedItem: T?,
    val selectedItem: T
) {
    val selectionHasDiffer: Boolean = previouslySelectedItem != selectedItem
}

/*
 * Maps a caller's item to the title and icon for its row.
 */
package ru.garratra.base.common.new_design.single_select_dialog

interface InputItemAdapter<in Item> {
    fun getItem(item: Item): Property
}

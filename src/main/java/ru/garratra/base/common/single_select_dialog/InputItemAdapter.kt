/*
 * Maps a caller's item type to the Property describing its row display.
 */
package ru.garratra.base.common.single_select_dialog

interface InputItemAdapter<Item> {

    fun getItem(item: Item): Property
}

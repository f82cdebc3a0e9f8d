/*
 * Maps a caller's item to the title and icon shown for it.
 */
package ru.garratra.base.common.new_design

interface InputItemAdapter<in Item> {
    fun getItem(item: Item): Property
}

/*
 * Callback for selecting a single item, typed by the item it receives.
 */
package ru.garratra.feature__metro.utils

interface OnItemClickListener<Item> {
  fun onItemClick(item: Item)
}

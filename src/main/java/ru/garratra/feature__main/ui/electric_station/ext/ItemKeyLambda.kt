/*
 * Maps a list index to the key that key returns for that item.
 */
package ru.garratra.feature__main.ui.electric_station.ext

private class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}

/*
 * Maps a list index to the content type that contentType gives for the item there.
 */
package ru.garratra.feature__main.ui.electric_station.ext

private class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}

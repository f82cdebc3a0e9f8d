/*
 * A key function that returns null for any item.
 */
package ru.garratra.feature__main.ui.electric_station.ext

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}

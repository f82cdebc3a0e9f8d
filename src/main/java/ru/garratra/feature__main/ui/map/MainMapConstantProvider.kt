/*
 * A function object that hands back the single value it was built with, which may be null.
 */
package ru.garratra.feature__main.ui.map

class MainMapConstantProvider(private val arg: Any?) : () -> Any? {

    override fun invoke() = arg
}

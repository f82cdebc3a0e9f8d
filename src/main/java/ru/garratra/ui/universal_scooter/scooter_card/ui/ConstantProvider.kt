/*
 * Function that returns the same captured value, possibly null, on every call.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

internal class ConstantProvider(private val arg: Any?) : () -> Any? {
	override fun invoke(): Any? = arg
}

package ru.garratra.ui.universal_scooter.scooter_card.ui

import androidx.lifecycle.Observer

/**
 * Wraps a plain function as a LiveData observer. Equality follows the wrapped function.
 */
internal class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?> {
	override fun onChanged(obj: Any?) = function(obj)

	// Адаптеры равны, если оборачивают одну и ту же функцию
	override fun equals(other: Any?): Boolean = other is ObserverAdapter && function == other.function

	/**
	 * Kept in step with equals, so equal adapters hash alike.
	 */
	override fun hashCode(): Int = function.hashCode()
}

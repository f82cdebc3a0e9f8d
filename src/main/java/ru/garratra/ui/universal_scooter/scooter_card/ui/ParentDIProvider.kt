/*
 * Function that returns the parent DI, initializing the Lazy on first call.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.di.DI

internal class ParentDIProvider(private val parentDI: Lazy<DI>) : () -> DI {
	override fun invoke(): DI = parentDI.value
}

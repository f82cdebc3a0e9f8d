/*
 * DI builder block that extends the builder with the parent DI, fetched when the block runs, using
 * the given copy mode.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.di.Copy
import org.kodein.di.DI

internal class SubDIExtender(private val parentDI: () -> DI, private val copy: Copy) : (DI.MainBuilder) -> Unit {
	override fun invoke(p1: DI.MainBuilder) = p1.extend(parentDI(), copy = copy)
}

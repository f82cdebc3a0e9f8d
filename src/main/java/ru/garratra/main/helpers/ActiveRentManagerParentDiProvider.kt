/*
 * Supplies the parent DI on demand; the Lazy initializes on the first invoke.
 */
package ru.garratra.main.helpers

import org.kodein.di.DI

internal class ActiveRentManagerParentDiProvider(private val parentDI: Lazy<DI>) :
    () -> DI {
    override fun invoke(): DI {
        return parentDI.value
    }
}

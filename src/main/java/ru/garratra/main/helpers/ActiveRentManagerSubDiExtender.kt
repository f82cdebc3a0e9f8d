package ru.garratra.main.helpers

import org.kodein.di.Copy
import org.kodein.di.DI

// Extends the sub-DI builder with the parent container
internal class ActiveRentManagerSubDiExtender(
    private val parentDI: () -> DI ,
    private val copy: Copy) : (DI.MainBuilder) -> Unit {
    /**
     * The parent is resolved at this call, then its bindings are copied using the given copy mode.
     */
    override fun invoke(builder: DI.MainBuilder) {
        builder.extend(di = parentDI(), copy = copy)
    }
}

/*
 * Supplies the parent Kodein container on demand, resolving the lazy only at first invoke.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.di.DI

class StepDataParentDi(private val parentDI: Lazy<DI>) : () -> DI {

    override fun invoke(): DI {
        return parentDI.value
    }
}

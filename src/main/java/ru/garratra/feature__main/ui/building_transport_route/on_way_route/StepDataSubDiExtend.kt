/*
 * Builder step that extends a Kodein sub-container from the parent, fetched at invoke time, using
 * the given Copy mode.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.di.Copy
import org.kodein.di.DI

class StepDataSubDiExtend(
    private val parentDI: () -> DI,
    private val copy: Copy
) : (DI.MainBuilder) -> Unit {

    override fun invoke(builder: DI.MainBuilder) {
        builder.extend(di = parentDI.invoke(), copy = copy)
    }
}

/*
 * Forwards every BaseEvent it receives directly to the profile fragment's onEvent.
 */
package ru.garratra.feature__electric_station.ui.profile

import ru.garratra.base.core.base.BaseEvent

private class OnEventHandler(
    private val fragment: ElectricStationProfileFragment,
) : (BaseEvent) -> Unit {

    override fun invoke(event: BaseEvent) = fragment.onEvent(event)
}

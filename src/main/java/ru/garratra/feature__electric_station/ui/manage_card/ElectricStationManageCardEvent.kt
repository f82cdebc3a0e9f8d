/*
 * The one-shot event the view model emits to close the screen.
 */
package ru.garratra.feature__electric_station.ui.manage_card

import ru.garratra.base.core.base.BaseEvent

sealed class ElectricStationManageCardEvent : BaseEvent {

    object Close : ElectricStationManageCardEvent()
}

/*
 * Describes the profile screen as Idle, Loading, Error or one of two Loaded variants. A
 * deactivated profile carries service info and a flag for closing after activation. An active one
 * carries the current session state, a debt amount and the charging history.
 */
package ru.garratra.feature__electric_station.ui.profile.state

import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.core.price.Price
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem

sealed class ElectricStationProfileState {

    data object Idle : ElectricStationProfileState()

    data object Loading : ElectricStationProfileState()

    sealed class Loaded : ElectricStationProfileState() {
        /**
         * Both Loaded variants declare this flag, so callers can read it without first checking
         * which variant they hold.
         */
        abstract val togglingECSProfile: Boolean

        data class DeactivatedProfile(
            override val togglingECSProfile: Boolean = false,
            val chargeServiceInfo: ChargeServiceInfo,
            val closeAfterActivation: Boolean,
        ) : Loaded()

        data class ActiveProfile(
            val sessionState: ElectricStationProfileSessionState,
            val debtAmount: Price,
            val history: List<ChargingHistoryItem>,
            val deactivatingProfile: Boolean = false,
            override val togglingECSProfile: Boolean = false,
        ) : Loaded()

    }

    data object Error : ElectricStationProfileState()
}

/*
 * Closed set of actions for the electric station profile, each implementing BaseAction; requests
 * without data are singleton data objects, while the two activation actions carry a
 * closeAfterActivation flag.
 */
package ru.garratra.feature__electric_station.ui.profile.action

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo

sealed class ElectricStationProfileAction : BaseAction {
    data class ShowDeactivatedProfile(
        val serviceInfo: ChargeServiceInfo,
        val closeAfterActivation: Boolean,
    ) : ElectricStationProfileAction()

    /**
     * Carries only the flag, unlike ShowDeactivatedProfile, which also holds the
     * ChargeServiceInfo.
     */
    data class ActivateECSProfile(
        val closeAfterActivation: Boolean,
    ) : ElectricStationProfileAction()

    data object DismissDebt: ElectricStationProfileAction()

    data object LoadData: ElectricStationProfileAction()

    data object LoadECSOffer: ElectricStationProfileAction()

    data object EnableECSProfile: ElectricStationProfileAction()

    data object DisableECSProfile: ElectricStationProfileAction()
}

/*
 * Lists the events a card showing a compilation's facilities can handle: a load request, one-off
 * header and map setup steps, a return to a saved main state, and taps on a facility, parking or
 * charge entry.
 */
package ru.garratra.feature__main.ui.compilations

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListRequest
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult

sealed class MainCompilationFacilitiesListCardAction : BaseAction {

    /**
     * isUpdate defaults to false, so callers that omit it send a load not marked as an update.
     */
    data class InitLoading(
        val request: CompilationFacilitiesListRequest,
        val isUpdate: Boolean = false
    ) : MainCompilationFacilitiesListCardAction()

    object SetupHeader : MainCompilationFacilitiesListCardAction()

    object SetupMap : MainCompilationFacilitiesListCardAction()

    data class BackToMainState(
        val mainState: MainCompilationFacilitiesListCardState.MainState
    ) : MainCompilationFacilitiesListCardAction()

    data class ClickFacility(val facility: FacilityShort) :
        MainCompilationFacilitiesListCardAction()

    data class ClickParking(val parking: ParkingListResult.ParkingShort) : MainCompilationFacilitiesListCardAction()

    data class ClickCharge(val charge: ChargeShort) : MainCompilationFacilitiesListCardAction()

}

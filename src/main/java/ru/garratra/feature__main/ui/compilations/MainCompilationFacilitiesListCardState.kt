/*
 * Holds the card's states as immutable values: MainState keeps the request, persistent lists of
 * facilities, parkings and charges, and two setup flags, and every change goes through copy so
 * earlier instances stay unchanged. A tap on an entry turns MainState into a GoToAnotherCardState
 * that pairs the request's key with a result built from that entry and keeps the current
 * MainState, which the BackToMainState action can carry back.
 */
package ru.garratra.feature__main.ui.compilations

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListRequest
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult

sealed class MainCompilationFacilitiesListCardState {
    object Idle : MainCompilationFacilitiesListCardState()

    object LoadingFailed : MainCompilationFacilitiesListCardState()

    /**
     * requestKey is always taken from the MainState request, so the result is tied to the request
     * that opened this card.
     */
    data class GoToAnotherCardState(
        val requestKey: String,
        val result: CompilationFacilitiesListResult,
        val mainState: MainState
    ) : MainCompilationFacilitiesListCardState()

    /**
     * A new MainState starts with empty lists and both flags false; the setup calls are
     * idempotent, as repeating one just sets the same flag to true again.
     */
    data class MainState(
        val request: CompilationFacilitiesListRequest,
        val facilities: PersistentList<FacilityShort> = persistentListOf(),
        val parkings: PersistentList<ParkingListResult.ParkingShort> = persistentListOf(),
        val charges: PersistentList<ChargeShort> = persistentListOf(),
        val isHeaderSetup: Boolean = false,
        val isMapSetup: Boolean = false,
    ) : MainCompilationFacilitiesListCardState() {
        fun setupHeader(): MainState =
            copy(isHeaderSetup = true)


        fun setupMap(): MainState =
            copy(isMapSetup = true)

        /**
         * Unlike the parking and charge cases, the facility result carries only the id and
         * coordinates, not the whole FacilityShort.
         */
        fun goToFacilityState(facility: FacilityShort): GoToAnotherCardState =
            GoToAnotherCardState(
                requestKey = request.requestKey,
                result = CompilationFacilitiesListResult.FacilitiesListResult(
                    facilityId = facility.id,
                    coordinates = facility.coordinates
                ),
                mainState = this
            )

        fun goToParkingState(parking: ParkingListResult.ParkingShort): GoToAnotherCardState =
            GoToAnotherCardState(
                requestKey = request.requestKey,
                result = CompilationFacilitiesListResult.ParkingsListResult(parking = parking),
                mainState = this
            )

        fun goToChargeState(charge: ChargeShort): GoToAnotherCardState =
            GoToAnotherCardState(
                requestKey = request.requestKey,
                result = CompilationFacilitiesListResult.ChargesListResult(charge = charge),
                mainState = this
            )
    }

    object Update : MainCompilationFacilitiesListCardState()
}

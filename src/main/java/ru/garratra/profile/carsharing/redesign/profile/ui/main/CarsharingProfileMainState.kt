/*
 * Models every state of the carsharing profile main screen as one sealed hierarchy, so a consumer
 * can handle each case exhaustively. MainState holds the loaded organisation, its debt list and
 * the debt amount, and its helpers return edited copies. Every event state except
 * CloseProfileWithErrorState wraps a MainState, so the screen keeps its loaded data while a sheet,
 * error or navigation is handled. Idle and the shimmer state carry no data.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.main

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingProfileBottomSheetType

sealed class CarsharingProfileMainState {

    object Idle : CarsharingProfileMainState()

    object OrganisationLoadingShimmersState : CarsharingProfileMainState()

    data class MainState(
        val organisationInfo: CarsharingOrganisation,
        val deptServiceInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
        val amount: Price?,
    ) : CarsharingProfileMainState() {
        /**
         * Returns a new state with only the organisation's auth (enabled) flag changed; the receiver
         * itself stays unchanged.
         */
        fun enableCarsharingService() = copy(
            organisationInfo = organisationInfo.copy(auth = true)
        )

        /**
         * Mirrors enableCarsharingService: it returns a copy with auth set to false.
         */
        fun disableCarsharingService() = copy(
            organisationInfo = organisationInfo.copy(auth = false)
        )

        /**
         * Replaces the debt list and the amount in one copy, so they cannot come from different
         * responses.
         */
        fun setDeptInfo(dept: PersistentList<CarsharingDebtResponse.DebtInfo>, amount: Price?) = copy(
            deptServiceInfo = dept,
            amount = amount
        )
    }

    /**
     * This error state holds no MainState, so the loaded profile data is not kept with it.
     */
    data class CloseProfileWithErrorState(val error: Throwable) : CarsharingProfileMainState()

    data class OfferLoadingErrorState(val mainState: MainState) : CarsharingProfileMainState()

    data class StopBottomSheetLoadingWithErrorState(
        val mainState: MainState,
        val error: Throwable,
    ) : CarsharingProfileMainState()

    data class DisplayBottomSheetByTypeState(
        val mainState: MainState,
        val bottomSheetType: CarsharingProfileBottomSheetType,
        val returnToMainStateFlag: Boolean,
    ) : CarsharingProfileMainState()

    /**
     * The amount and the debt list travel beside mainState and may differ from the values it
     * holds.
     */
    data class NavigateToDeptPaymentState(
        val mainState: MainState,
        val amount: Price?,
        val deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
    ) : CarsharingProfileMainState()

    data class ShowOfferState(
        val mainState: MainState,
        val offersData: OffersData,
    ) : CarsharingProfileMainState()

    data class NavigateToRideHistoryState(
        val mainState: MainState,
    ) : CarsharingProfileMainState()
}

/*
 * Defines the closed set of actions for the carsharing profile main screen. Each is a subclass of
 * one sealed type implementing BaseAction and carries the data its handler needs. Because the
 * hierarchy is sealed, a when expression over these actions with no else branch must cover every
 * subclass, including any new one.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.main

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.price.Price
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse

sealed class CarsharingProfileMainAction : BaseAction {

    data class CreateMainStateFromOrganisation(
        val organisation: CarsharingOrganisation,
    ) : CarsharingProfileMainAction()

    /**
     * Has the same fields as OrdinaryLoadDeptInfoByOrganisation, so a handler can tell the two
     * apart only by their class.
     */
    data class LoadDeptInfoByOrganisation(
        val organisation: CarsharingOrganisation,
        val externalToken: String?
    ) : CarsharingProfileMainAction()

    data class OrdinaryLoadDeptInfoByOrganisation(
        val organisation: CarsharingOrganisation,
        val externalToken: String?
    ) : CarsharingProfileMainAction()

    data class LoadOperatorAndDeptInfoByService(
        val service: String,
        val carsharingExternalToken: String?
    ) : CarsharingProfileMainAction()

    /**
     * amount may be null, and deptInfo is a PersistentList, so its contents cannot be changed
     * through this reference.
     */
    data class OpenDeptPayment(
        val amount: Price?,
        val deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>
    ) : CarsharingProfileMainAction()

    data class LoadOfferByService(
        val service: String?
    ): CarsharingProfileMainAction()


    /**
     * externalToken and policyVersion default to null, so a caller may pass only the service.
     */
    data class DisableServiceRequest(
        val service: String,
        val externalToken: String? = null,
        val policyVersion: String? = null
    ) : CarsharingProfileMainAction()

    /**
     * Matches DisableServiceRequest field for field, including the null defaults.
     */
    data class EnableServiceRequest(
        val service: String,
        val externalToken: String? = null,
        val policyVersion: String? = null
    ) : CarsharingProfileMainAction()

    data class CloseProfileWithError(
        val error: Throwable,
    ) : CarsharingProfileMainAction()

    /**
     * As an object with no payload, every dispatch uses the same single instance.
     */
    object NavigateToRideHistory : CarsharingProfileMainAction()

    /**
     * Pairs a MainState with the error so that both arrive in one action.
     */
    data class StopBottomSheetLoadingWithError(
        val mainState: CarsharingProfileMainState.MainState,
        val error: Throwable,
    ) : CarsharingProfileMainAction()

    data class goMainState(
        val state: CarsharingProfileMainState.MainState
    ) : CarsharingProfileMainAction()

}

/*
 * Defines a closed set of BaseAction types, each carrying the data that handling it needs; because
 * the class is sealed, a when over it can cover every case without an else branch.
 */
package ru.garratra.profile.carsharing.redesign.organisations

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingOfferRequestData
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingTokenAuthRequestData

sealed class CarsharingServiceListAction : BaseAction {
    /**
     * The token is nullable, so whatever handles this action must also work when no external token
     * is available.
     */
    data class LoadCarsharingOrganisations(
        val carsharingExternalToken: String?
    ) : CarsharingServiceListAction()
    data class LoadCarsharingOffer(
        val offerRequestData: CarsharingOfferRequestData,
        val currentCheckedOrganisation: CarsharingOrganisation
    ) : CarsharingServiceListAction()
    data class LoadCarsharingTokenAuth(
        val tokenAuthRequestData: CarsharingTokenAuthRequestData,
        val currentCheckedOrganisation: CarsharingOrganisation
    ) : CarsharingServiceListAction()
    /**
     * Both flags travel with the organisation, so one action decides what follows the click.
     */
    data class MarkCurrentOrganisationClicked(
        val currentCheckedOrganisation: CarsharingOrganisation,
        val showExtraInfoContainer: Boolean,
        val checkDataProfile: Boolean
    ) : CarsharingServiceListAction()
    data class ShowErrorDialog(
        val errorResponse: ErrorResponse
    ) : CarsharingServiceListAction()
    /**
     * A singleton object, since it carries no data.
     */
    object ReloadScreen : CarsharingServiceListAction()
}

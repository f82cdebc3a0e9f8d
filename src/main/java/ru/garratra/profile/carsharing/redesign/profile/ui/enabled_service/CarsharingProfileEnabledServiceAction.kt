package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

import ru.garratra.base.core.base.BaseAction

sealed class CarsharingProfileEnabledServiceAction : BaseAction {
    /**
     * A data class, so distinctUntilChanged drops a repeated request for the same service.
     */
    data class LoadOfferByService(val service: String?) : CarsharingProfileEnabledServiceAction()
    object goMainState : CarsharingProfileEnabledServiceAction()
}

package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

import ru.garratra.base.core.base.BaseAction

sealed class CarsharingProfileEnabledServiceAction : BaseAction {
    /**
     * Requests the offer for [service]; a repeated request for the same service loads it again.
     */
    data class LoadOfferByService(val service: String?) : CarsharingProfileEnabledServiceAction()
    object goMainState : CarsharingProfileEnabledServiceAction()
}

/*
 * Screen states for the enabled-service screen: Idle at start, ShowOfferState carrying offer
 * content that may be null, and MainState.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

sealed class CarsharingProfileEnabledServiceState {
    object Idle : CarsharingProfileEnabledServiceState()
    data class ShowOfferState(val offerContent: String?): CarsharingProfileEnabledServiceState()
    object MainState: CarsharingProfileEnabledServiceState()
}

/*
 * Keeps the ended electric station session given at construction and lets the screen mark it as
 * viewed through the session interactor.
 */
package ru.garratra.feature__main.ui.electric_station.ended_session

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.domain.ElectricStationSessionInteractor

class ElectricStationEndedSessionViewModel(
    private val electricSession: ElectricStationSession,
    private val electricSessionInteractor: ElectricStationSessionInteractor
) : BaseViewModel() {

    fun markElectricSessionAsViewed() {
        // Only the session id goes to the interactor, and the session object itself is not changed
        // here.
        electricSessionInteractor.markSessionAsViewed(electricSession.id)
    }
}

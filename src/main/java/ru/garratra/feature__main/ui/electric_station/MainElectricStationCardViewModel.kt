/*
 * Drives a charging-station card. LoadData either fills the Main state with the station, its
 * address and its distance and starts a refresh loop, or, when the user already has an enabled
 * session at this station, sends an event to show the booking or active-session card instead. Book
 * and start-session requests go through a chain of checks: checkSubscriptionAndOffer reads the
 * charge-service info, activateServiceAndRepeatInteraction turns the service on, and
 * continueBookOrStartSessionProcess checks for debt before opening the booking or start flow.
 * Every later state change goes through updateMain, so it is dropped until LoadData has produced
 * Main.
 */
package ru.garratra.feature__main.ui.electric_station

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.utils.BaseMapUtils
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable
import ru.garratra.core.launchUI
import ru.garratra.core.price.Price
import ru.garratra.core__android.cancelIfActive
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationDebtExceptionHandler

class MainElectricStationCardViewModel(
    private val _stationId: ElectricStationId,
    private val _repository: MainRepository,
    private val _applicationRepository: ApplicationRepository,
    private val _electricSessionInteractor: ElectricStationSessionInteractor,
) : BaseStateFlowViewModel<MainElectricStationCardState, MainElectricStationCardAction>(
    initialState = MainElectricStationCardState.Idle,
) {

    /**
     * RepeatInteractionAfterProfileActivated skips the subscription and offer checks and goes
     * straight to the debt check.
     */
    override suspend fun processAction(action: MainElectricStationCardAction) =
        when (action) {
            is MainElectricStationCardAction.LoadData -> loadData()
            is MainElectricStationCardAction.SelectConnector -> selectConnector(action.connector)
            is MainElectricStationCardAction.BookConnectorWithoutPayment -> bookConnectorWithoutPayment(action.station, action.connector)
            is MainElectricStationCardAction.CheckSubscriptionAndOffer -> checkSubscriptionAndOffer(action.interaction)
            is MainElectricStationCardAction.ActivateServiceAndRepeatInteraction -> activateServiceAndRepeatInteraction(action.interaction)
            is MainElectricStationCardAction.RepeatInteractionAfterProfileActivated -> continueBookOrStartSessionProcess(action.interaction)
        }

    // Returns null when the location is unknown or the request fails.
    private suspend fun getUserCoordinates(): Coordinates? =
        runCatching {
            // runCatching turns a thrown failure into null, and any result that is not
            // Nullable.Some also yields null.
            when (val location = _applicationRepository.getLastKnownLocation().getOrNull()) {
                is Nullable.Some -> location.value
                else -> null
            }
        }.getOrNull()

    private suspend fun loadData() {
        val userCoordinates = getUserCoordinates()
        val activeSession = _electricSessionInteractor.currentElectricStationSessionValue

        // The plain card is loaded unless an enabled session exists for this very station; for
        // example, an enabled session at another station still loads this card normally.
        if (activeSession == null || activeSession.stationId != _stationId.unwrap() || !activeSession.isEnabled) {
            val station = _repository.getElectricStationById(_stationId, userCoordinates)
            val stationToDraw = Address(station.coordinates, station.stationName)
            // The distance reported with the station wins; otherwise it is computed from the
            // user's coordinates, and it stays null when neither is known.
            val distance = station.distanceToStationMeters
                ?.toDouble()
                ?: userCoordinates?.let { BaseMapUtils.distance(userCoordinates, station.coordinates) }

            mutableState.value = MainElectricStationCardState.Main(
                stationData = station,
                stationAddress = stationToDraw,
                distance = distance,
            )

            // The refresh loop starts only on this branch, so no polling runs while a booking or
            // active-session card is shown.
            launchStationDataPeriodicUpdates()
        } else {
            // A reserved session needs the full station for the booking card, while an active
            // session needs only the id.
            when (activeSession.isReserved) {
                true -> {
                    val station = _repository.getElectricStationById(_stationId, userCoordinates)
                    sendEvent(MainElectricStationCardEvent.ShowBookingCard(station))
                }
                else -> sendEvent(MainElectricStationCardEvent.ShowActiveSessionCard(_stationId))
            }
        }
    }

    /**
     * Holds the single refresh loop; it is replaced on each successful LoadData so loops never
     * stack.
     */
    private var stationDataPeriodicUpdateJob: Job? = null

    private fun launchStationDataPeriodicUpdates() {
        stationDataPeriodicUpdateJob.cancelIfActive()
        // Refreshes the station data until cancelled; a failed refresh is skipped.
        stationDataPeriodicUpdateJob = launch {
            // The loop ends only through cancellation. The delay sits outside runCatching, so the
            // first refresh comes 15 seconds after loading, and a cancellation during the wait
            // stops the loop.
            while (true) {
                delay(STATION_DATA_PERIODIC_UPDATE_DELAY_MILLIS)
                runCatching {
                    val userCoordinates = getUserCoordinates()
                    val station = _repository.getElectricStationById(_stationId, userCoordinates)

                    val distance = station.distanceToStationMeters
                        ?.toDouble()
                        ?: userCoordinates?.let { BaseMapUtils.distance(userCoordinates, station.coordinates) }

                    // The selection survives only if a connector with the same id is still
                    // AVAILABLE. For example, if selected connector 3 turns busy,
                    // selectedConnector becomes null.
                    updateMain {
                        it.copy(
                            stationData = station,
                            distance = distance,
                            selectedConnector = station.connectors
                                .filter { it.status == ConnectorStatus.AVAILABLE }
                                .firstOrNull { connector -> connector.id == it.selectedConnector?.id },
                        )
                    }
                }
            }
        }
    }

    /**
     * No availability check is made here; only the refresh loop drops a selection that has become
     * unavailable.
     */
    private fun selectConnector(connector: Connector) {
        updateMain { it.copy(selectedConnector = connector) }
    }

    private fun bookConnectorWithoutPayment(station: ElectricStation, connector: Connector) {
        // A debt error opens the pay-debt screen. Any other error shows a session error whose
        // retry callback calls this method again with the same station and connector.
        launchUI(ElectricStationDebtExceptionHandler.createHandler(
            { sendEventSync(MainElectricStationCardEvent.OpenPayDebt(it)) },
            { sendEventSync(MainElectricStationCardEvent.ShowSessionError(it) { bookConnectorWithoutPayment(station, connector) }) },
        )) {
            // bookingStartInProgress is set around the request, and the booking card is shown only
            // after the booking call returns without error.
            withLoading({ isLoading -> updateMain { it.copy(bookingStartInProgress = isLoading) } }) {
                _electricSessionInteractor.bookElectricStation(station.stationId.unwrap(), connector.id)
                sendEvent(MainElectricStationCardEvent.ShowBookingCard(station))
            }
        }
    }

    private fun checkSubscriptionAndOffer(interaction: MainElectricStationCardInteraction) {
        launchUI(this.createExceptionHandler { sendEventSync(BaseEvent.ShowError()) }) {
            withLoading({ setInteractionLoading(it, interaction.interactionType) }) {
                val info = _repository.getChargeServiceInfo()

                // Both flags true lets the flow continue. An offer that has not been accepted
                // always asks for acceptance first, whatever the subscription. An accepted offer
                // with no subscription opens profile activation with the fetched info.
                when {
                    info.isUserSubscribedNow && info.isOfferAcceptedByUser -> continueBookOrStartSessionProcess(interaction)
                    !info.isOfferAcceptedByUser -> sendEvent(MainElectricStationCardEvent.ShowOfferAccept(interaction))
                    else -> sendEvent(MainElectricStationCardEvent.OpenActivateProfile(interaction, info))
                }
            }
        }
    }

    private fun activateServiceAndRepeatInteraction(interaction: MainElectricStationCardInteraction) {
        launchUI(this.createExceptionHandler { sendEventSync(BaseEvent.ShowError()) }) {
            // The loading flag chosen by the interaction type stays set while the service is
            // activated.
            withLoading({ setInteractionLoading(it, interaction.interactionType) }) {
                _repository.activateChargeService()
                continueBookOrStartSessionProcess(interaction)
            }
        }
    }

    private fun continueBookOrStartSessionProcess(interaction: MainElectricStationCardInteraction) {
        launchUI(this.createExceptionHandler { sendEventSync(BaseEvent.ShowError()) }) {
            withLoading({ setInteractionLoading(it, interaction.interactionType) }) {
                val debtAmountInfo = _electricSessionInteractor.getDebtAmount()
                // The debt amount arrives in kopecks and is wrapped as a Price only for the
                // pay-debt event.
                val debtAmount = Price.ofKopeck(debtAmountInfo.totalDebt.amount)
                when {
                    // Any nonzero total blocks the interaction and opens the pay-debt screen; the
                    // booking or start flow opens only when the total is exactly zero.
                    debtAmountInfo.totalDebt.amount != 0 -> sendEvent(MainElectricStationCardEvent.OpenPayDebt(debtAmount))
                    else -> when (interaction.interactionType) {
                        MainElectricStationCardInteraction.Type.BOOK -> sendEventSync(MainElectricStationCardEvent.OpenBookConnectorProcess(interaction.station, interaction.connector))
                        MainElectricStationCardInteraction.Type.START_SESSION -> sendEventSync(MainElectricStationCardEvent.OpenStartSessionProcess(interaction.station, interaction.connector))
                    }
                }
            }
        }
    }

    /**
     * Each interaction type has its own progress flag, so booking checks and start checks show
     * separate loaders.
     */
    private fun setInteractionLoading(isLoading: Boolean, interactionType: MainElectricStationCardInteraction.Type) {
        when (interactionType) {
            MainElectricStationCardInteraction.Type.BOOK -> updateMain { it.copy(checksBeforeBookInProgress = isLoading) }
            MainElectricStationCardInteraction.Type.START_SESSION -> updateMain { it.copy(checksBeforeStartInProgress = isLoading) }
        }
    }

    // Applies the mutation only while the card is in the Main state.
    private fun updateMain(
        mutation: (MainElectricStationCardState.Main) -> MainElectricStationCardState.Main,
    ) {
        // In Idle the mutation is skipped. For example, a SelectConnector that arrives before
        // loading finishes changes nothing.
        val value = mutableState.value
        if (value is MainElectricStationCardState.Main) {
            mutableState.value = mutation(value)
        }
    }

    companion object {

        /**
         * The wait between station refreshes, 15 seconds.
         */
        private const val STATION_DATA_PERIODIC_UPDATE_DELAY_MILLIS = 15_000L
    }
}

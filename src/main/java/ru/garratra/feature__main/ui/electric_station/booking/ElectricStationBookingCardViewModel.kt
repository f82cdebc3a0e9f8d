/*
 * Drives the booking card for an electric station charging session and turns the interactor's
 * current session into card state and one-off events. A LoadData action reads the session, loads
 * station details with the passed station as fallback, checks that they match and fills the Main
 * state. It then either reports an already ended session or starts the countdown and collects
 * session updates. Later updates refresh the state until the session ends, which emits a cancelled
 * or expired event and marks the session viewed. Cancelling and route building act on the Main
 * state, and onCleared stops the timer and restores the check mode.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import android.os.CountDownTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStopReason
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.core.launchUI
import ru.garratra.core.time.createCountDownTimer
import ru.garratra.core__android.cancelIfActive
import ru.garratra.core_data.api.createApiErrorHandler
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.repository.MainRepository

/**
 * State starts as Idle, and every updateMain call is ignored until loadData has put a Main state
 * in place.
 */
class ElectricStationBookingCardViewModel(
    private val _repository: MainRepository,
    private val _applicationRepository: ApplicationRepository,
    internal val _electricSessionInteractor: ElectricStationSessionInteractor
) : BaseStateFlowViewModel<ElectricStationBookingCardState, ElectricStationBookingCardAction>(
    ElectricStationBookingCardState.Idle
) {

    /**
     * Assigned only in setupBookingTimer and never set back to null here, so at most one timer
     * exists per view model.
     */
    private var bookingTimer: CountDownTimer? = null
    /**
     * Holds the single session collector; every resubscription cancels it first so two collectors
     * never dispatch the same update.
     */
    private var sessionUpdateSubscriptionJob: Job? = null

    override suspend fun processAction(action: ElectricStationBookingCardAction) {
        when (action) {
            is ElectricStationBookingCardAction.LoadData -> loadData(
                action.stationId,
                action.stationData
            )
            is ElectricStationBookingCardAction.CancelBooking -> cancelBooking()
            is ElectricStationBookingCardAction.GetDirections -> getDirections()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun loadData(
        id: ElectricStationId,
        station: ElectricStation? // Получаем станцию, которая уже передана (или минимальная версия)
    ) {
        try {
            // Получаем сессию напрямую из интерактора
            val currentElectricSession = _electricSessionInteractor.currentElectricStationSessionValue

            // Рассчитываем начальное время таймера как общую длительность брони (без сессии — ноль)
            val totalDurationSeconds =
                (currentElectricSession?.reserveEndsAt ?: 0L) - (currentElectricSession?.createdAt ?: 0L)
            val initialTimeLeftMillis = totalDurationSeconds * 1000L

            // Загружаем детали станции для отображения в UI
            // Используем переданную 'station' как fallback, если загрузка не удалась
            val stationDetails = runCatching { _repository.getElectricStationById(id) }
                .getOrNull() ?: station // Если загрузка не удалась, используем переданную

            // With no session the lookup compares against a null id; the null session check below
            // rejects that case anyway.
            val connector =
                stationDetails?.connectors?.find { it.id == currentElectricSession?.connectorId }

            // Проверяем, что сессия есть, коннектор найден и станция соответствует сессии
            if (currentElectricSession == null || stationDetails == null || connector == null || id.unwrap() != currentElectricSession.stationId) {
                // Any missing piece or a station id mismatch closes the card and leaves the state
                // Idle.
                sendEventSync(ElectricStationBookingCardEvent.CloseWithError)
                return
            }

            // Инициализируем состояние Main
            mutableState.value = ElectricStationBookingCardState.Main(
                stationData = stationDetails,
                selectedConnector = connector,
                electricSession = currentElectricSession,
                totalBookMillis = initialTimeLeftMillis,
                remainBookMillis = (currentElectricSession.secondsRemain?.toLong() ?: 0L) * 1000L
            )


            // Если сессия уже завершена (например, при переоткрытии)
            if (currentElectricSession.isEnded) {
                // An already ended session emits its event at once, with no timer and no
                // subscription.
                onSessionEnded(currentElectricSession)
            } else {
                // Запускаем таймер и подписку на обновления
                setupBookingTimer(currentElectricSession)
                subscribeElectricSessionChanges() // Подписываемся на изменения сессии
            }

        } catch (e: Exception) {
            // Failures are only printed, so the state stays as it was when the exception was
            // thrown.
            e.printStackTrace()
        }
    }


    private fun subscribeElectricSessionChanges() {
        sessionUpdateSubscriptionJob.cancelIfActive() // Отменяем предыдущую подписку
        sessionUpdateSubscriptionJob = launchUI {
            // Null sessions are skipped, and collectLatest cancels the handling of an older value
            // when a newer one arrives.
            _electricSessionInteractor.electricStationSession
                .filterNotNull()
                .collectLatest { session ->
                    dispatchSessionUpdates(session)
                }
        }
    }

    private fun dispatchSessionUpdates(session: ElectricStationSession) {
        if (session.isEnded) {
            onSessionEnded(session)
        } else {
            updateMain {
                // Обновляем данные сессии в стейте
                it.copy(electricSession = session)
            }
            // Because of the guard in setupBookingTimer, this starts the timer only if none exists
            // yet; a changed secondsRemain does not reschedule it.
            setupBookingTimer(session) // Обновляем таймер, если не завершена
        }
    }

    private fun setupBookingTimer(session: ElectricStationSession) {
        if (bookingTimer != null) return // Таймер уже запущен

        // A null remainder is treated as 0 seconds.
        val secondsRemain = session.secondsRemain ?: 0
        bookingTimer = createCountDownTimer(
            initTimeSeconds = secondsRemain.toLong(),
            onTick = { millisUntilFinished, _ ->
                updateMain {
                    // Remaining time comes from the timer ticks, not from each session update.
                    it.copy(remainBookMillis = millisUntilFinished)
                }
            },
            onFinish = {
                updateMain {
                    // After the zero is shown, the interactor is switched to waiting for the end
                    // state so the final status arrives through the session flow.
                    it.copy(remainBookMillis = 0L)
                }
                // Время истекло, запрашиваем обновление сессии, чтобы получить финальный статус
                _electricSessionInteractor.setSessionCheckMode(
                    ElectricSessionCheckMode.WAITING_END_STATE
                )
            },
        )
    }

    // Вызываем при получении информации о завершении сессии
    private fun onSessionEnded(session: ElectricStationSession) {
        // The guard keeps a running session from emitting an end event.
        if (!session.isEnded) return // Обрабатываем только завершенные сессии

        // Stops further updates so the end event is sent once per subscription.
        sessionUpdateSubscriptionJob.cancelIfActive() // Отписываемся от обновлений

        // Отправляем соответствующее событие
        if (session.stopReason == ElectricStationSessionStopReason.MANUAL) {
            sendEventSync(ElectricStationBookingCardEvent.ShowBookingCancelled)
        } else { // Любая другая причина считается истечением времени
            // Any stop reason other than MANUAL, including none, counts as expiry.
            sendEventSync(ElectricStationBookingCardEvent.ShowBookingExpired)
        }
        // Помечаем сессию как просмотренную
        _electricSessionInteractor.markSessionAsViewed(session.id)
    }


    @Suppress("TooGenericExceptionCaught")
    private fun cancelBooking() {
        // The collector is dropped while the stop runs. It is restored afterwards, on success by
        // the call at 174 and on failure by the error handler.
        sessionUpdateSubscriptionJob.cancelIfActive() // Отменяем подписку на обновления сессии
        launchUI(
            exceptionHandler = createApiErrorHandler(
                onAnyException = {
                    // Если произошла ошибка отмены, переподписываемся на текущую сессию
                    subscribeElectricSessionChanges()
                }
            )
        ) {
            // withLoading reports progress through isCancelling. The flag only changes while the
            // state is Main.
            withLoading({ isLoading -> updateMain { it.copy(isCancelling = isLoading) } }) {
                _electricSessionInteractor.stopElectricStationSession()
                subscribeElectricSessionChanges()
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun getDirections() {
        // Routes can only be built once loadData has produced a Main state.
        val currentMainState =
            mutableState.value as? ElectricStationBookingCardState.Main ?: return

        launchUI(
            exceptionHandler = createApiErrorHandler(
                onAnyException = { sendEventSync(BaseEvent.ShowError()) }
            )
        ) {
            // The route target is the session's coordinates, not the station data.
            val coordinates = currentMainState.electricSession.coordinates
            val addressResult =
                _applicationRepository.getAddressByGeocoder(coordinates)

            // A failed geocoder result and a thrown exception both end in the same ShowError
            // event.
            addressResult
                .onSuccess { address ->
                    sendEvent(ElectricStationBookingCardEvent.OpenBuildRouteCard(address))
                }
                .onFailure { sendEventSync(BaseEvent.ShowError()) }
        }
    }

    /**
     * Applies the mutation only to a Main state; in any other state the call does nothing.
     */
    private fun updateMain(mutation: (ElectricStationBookingCardState.Main) -> ElectricStationBookingCardState.Main) {
        val currentValue = mutableState.value
        if (currentValue is ElectricStationBookingCardState.Main) {
            mutableState.value = mutation(currentValue)
        }
    }

    override fun onCleared() {
        bookingTimer?.cancel()
        // Only the waiting end mode set by the timer is reset, so any other mode is left as it is.
        if (_electricSessionInteractor.getCurrentElectricSessionCheckMode().isWaitingEnd()) {
            _electricSessionInteractor.setSessionCheckMode(ElectricSessionCheckMode.DEFAULT)
        }
        super.onCleared()
    }
}

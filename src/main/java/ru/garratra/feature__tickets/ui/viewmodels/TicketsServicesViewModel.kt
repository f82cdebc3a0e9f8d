/*
 * Drives a services screen through a single StateFlow of UI state and one-shot events.
 * getUserServices sets both service sections to Loading, fetches them with RxJava, and then maps
 * each list to Empty or Content, or sets both sections to Error. The electric-station actions use
 * coroutines started through launchUI; any exception becomes a ShowError event. The check action
 * chooses a screen from the charge-service info, and the activate action calls the repository and
 * then opens the active profile. A flag that starts as true tells the host whether services should
 * be reloaded on resume.
 */
package ru.garratra.feature__tickets.ui.viewmodels

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.core.launchUI
import ru.garratra.feature__tickets.data.model.mapper.toUserServicesStructVO
import ru.garratra.feature__tickets.data.repository.TicketsMainRepository
import ru.garratra.feature__tickets.ui.fragments.GeneralServicesState
import ru.garratra.feature__tickets.ui.fragments.MyServicesState
import ru.garratra.feature__tickets.ui.fragments.TicketsServicesEvent
import ru.garratra.feature__tickets.ui.fragments.TicketsServicesUIState

class TicketsServicesViewModel(
    private val _ticketsMainRepository: TicketsMainRepository,
) : BaseViewModel() {

    /**
     * Every update copies the current state and changes only its own fields, so the overlay flag
     * and the two sections do not overwrite each other.
     */
    private val _ticketsServicesState: MutableStateFlow<TicketsServicesUIState> =
        MutableStateFlow(TicketsServicesUIState())
    val ticketsServicesState: StateFlow<TicketsServicesUIState> =
        _ticketsServicesState.asStateFlow()

    /**
     * Starts as true, so the first resume loads the services until the host turns this off.
     */
    private var shouldReloadServices: Boolean = true

    /**
     * Both sections show Loading before the request starts, so repeated calls reset any earlier
     * Content or Error state.
     */
    fun getUserServices() {
        _ticketsServicesState.value = _ticketsServicesState.value.copy(
            myServicesState = MyServicesState.Loading,
            generalServicesState = GeneralServicesState.Loading,
        )

        // The request runs on the shared single-thread scheduler and its results arrive on the
        // main thread. On failure an Events.Error is posted and both sections become Error.
        // scopedByPause ties the subscription to pause.
        _ticketsMainRepository.getUserServices()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    eventListener.value = Events.Error(throwable)
                    _ticketsServicesState.value = _ticketsServicesState.value.copy(
                        myServicesState = MyServicesState.Error,
                        generalServicesState = GeneralServicesState.Error
                    )
                },
                onSuccess = { dto ->
                    val data = dto.toUserServicesStructVO()
                    val myServices = if (data.myServices.isEmpty()) {
                        // An empty list maps to Empty rather than to Content with nothing in it,
                        // so that section can show its empty view.
                        MyServicesState.Empty
                    } else {
                        MyServicesState.Content(data.myServices)
                    }

                    val generalServices = if (data.generalServices.isEmpty()) {
                        GeneralServicesState.Empty
                    } else {
                        GeneralServicesState.Content(data.generalServices)
                    }

                    _ticketsServicesState.value = _ticketsServicesState.value.copy(
                        myServicesState = myServices,
                        generalServicesState = generalServices
                    )
                }
            )
            .scopedByPause()
    }

    /**
     * withLoading switches isOverlayLoading around the fetch, and a failure becomes
     * BaseEvent.ShowError.
     */
    fun checkAndLaunchElectricStationService() {
        launchUI(exceptionHandler = createExceptionHandler {
            sendEventSync(BaseEvent.ShowError())
        }) {
            withLoading({ isLoading ->
                _ticketsServicesState.value = _ticketsServicesState.value.copy(isOverlayLoading = isLoading)
            }) {
                val serviceInfo = _ticketsMainRepository.getChargeServiceInfo()
                // The first true condition wins. For example, if profileActivated and hasNewOffer
                // are both true, the active profile opens. If no condition holds, no event is sent
                // and only the overlay is toggled.
                when {
                    serviceInfo.profileActivated -> sendEvent(
                        TicketsServicesEvent.OpenElectricStationProfile(true, serviceInfo)
                    )
                    serviceInfo.profileNeverActivated -> sendEvent(
                        TicketsServicesEvent.OpenElectricStationOfferAccept(true, serviceInfo)
                    )
                    serviceInfo.profileInactive -> sendEvent(
                        TicketsServicesEvent.OpenElectricStationProfile(false, serviceInfo)
                    )
                    serviceInfo.hasNewOffer -> sendEvent(
                        TicketsServicesEvent.OpenElectricStationOfferAccept(false, serviceInfo)
                    )
                }
            }
        }
    }

    /**
     * No overlay loading is shown here. If activateChargeService throws, the profile event is
     * skipped and ShowError is sent instead.
     */
    fun activateAndLaunchElectricStationService(serviceInfo: ChargeServiceInfo) {
        launchUI(exceptionHandler = createExceptionHandler {
            sendEventSync(BaseEvent.ShowError())
        }) {
            _ticketsMainRepository.activateChargeService()
            // Passes true on the assumption that activation just succeeded, and reuses the
            // caller's serviceInfo without fetching it again.
            sendEventSync(TicketsServicesEvent.OpenElectricStationProfile(true, serviceInfo))
        }
    }

    fun isNeedReloadServicesOnResume(): Boolean {
        return shouldReloadServices
    }

    /**
     * The host calls this to switch off, or switch back on, reloading in onResume.
     */
    fun setReloadOnResumeEnabled(isNeedReload: Boolean) {
        shouldReloadServices = isNeedReload
    }
}

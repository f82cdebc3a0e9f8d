package ru.garratra.feature__tickets.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__tickets.data.model.dto.TicketActivationBodyDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.mapper.toCppkTicketDetailsCacheDTO
import ru.garratra.feature__tickets.data.model.mapper.toCppkTicketDetailsVO
import ru.garratra.feature__tickets.data.model.vo.CppkTicketDetailsVO
import ru.garratra.feature__tickets.data.repository.TicketsMainRepository
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao

/**
 * Merges cached and server ticket details, keeping a locally stored QR backup across server
 * refreshes.
 */
class TicketCppkViewModel(
    private val _ticketsMainRepository: TicketsMainRepository,
    private val _cppkTicketDetailsDao: CppkTicketDetailsDao
) : BaseViewModel() {
    private val _rawTicketData = MutableLiveData<CppkTicketDetailsVO?>()
    private val _ticketInfo = MutableLiveData<CppkTicketDetailsVO?>()
    val ticketInfo: LiveData<CppkTicketDetailsVO?> = _ticketInfo

    private val _dataObservedFlag = MutableLiveData(false)
    val isDataObserved: Boolean get() = _dataObservedFlag.value == true

    private val _ticketActivationUnavailableMessage = MutableLiveData<String?>(null)
    val ticketActivationUnavailableMessage: LiveData<String?> = _ticketActivationUnavailableMessage

    private val _activationTicketId = MutableLiveData<String?>()
    val activationTicketId: LiveData<String?> = _activationTicketId

    private val _ticketSavedToServerFlag = MutableLiveData<Boolean>()
    val ticketSavedToServerFlag: LiveData<Boolean> = _ticketSavedToServerFlag

    fun setDataObserved() {
        _dataObservedFlag.value = true
    }

    fun getTicketInfoById(ticketId: String) {
        // Cached details are posted first so the screen can show something before the network
        // answers.
        loadTicketInfoFromCache(ticketId)
        scopedByDestroy(
            _ticketsMainRepository.getTicketDetailsById(ticketId)
                .subscribeOn(Schedulers.single())
                .doOnError {
                    // Runs on the worker thread, hence postValue. The error is reported only when
                    // there is no cached copy to fall back on.
                    if (!loadTicketInfoFromCache(ticketId))
                        eventListener.postValue(Events.Error(it))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        val dto = it.toCppkTicketDetailsVO()
                        var activationStarted = false
                        val currentRawTicketData = _rawTicketData.value
                        if(currentRawTicketData != null) {
                            // Only the locally-active, server-not-activated pair is handled here.
                            // Other status pairs fall through to the normal update below.
                            when {
                                // Locally active but not activated on the server: activate again with the saved QR data
                                currentRawTicketData.ticketActivationStatusEnum == CppkTicketDetailsVO.ActivationStatus.ACTIVE
                                        && dto.ticketActivationStatusEnum == CppkTicketDetailsVO.ActivationStatus.PURCHASED_BUT_NOT_ACTIVATED -> {
                                    // While reactivation runs, the local state, message and cache
                                    // keep their current values instead of taking the server's
                                    // not-activated status.
                                    activationStarted = true
                                    // Activation time is sent in Unix seconds. With no saved QR
                                    // data, the code is an empty string.
                                    activateTicketById(
                                        ticketId = currentRawTicketData.id,
                                        ticketActivationBody = TicketActivationBodyDTO(
                                            dateTimeListUnixTime = System.currentTimeMillis() / 1000L,
                                            code = currentRawTicketData.qrDataBackup ?: "",
                                            keepInRecent = true
                                        )
                                    )
                                }
                            }
                        }
                        if(_rawTicketData.value != dto && !activationStarted) {
                            // The qrDataBackup already held locally is carried over onto the fresh
                            // server data.
                            _rawTicketData.value = dto.copy(qrDataBackup = _rawTicketData.value?.qrDataBackup)
                            _ticketActivationUnavailableMessage.value = dto.activationUnavailableMessage
                        }
                        if (_ticketInfo.value != dto && !activationStarted) {
                            // Reads _rawTicketData after the update above, so the shown details
                            // carry the same QR backup.
                            _ticketInfo.value = dto.copy(qrDataBackup = _rawTicketData.value?.qrDataBackup)
                        }

                        if(!activationStarted)
                            updateTicketDetailsCache(it)
                    },
                    onError = {
                    })
        )
    }

    /**
     * Returns true on a cache hit. It uses postValue so it also works off the main thread. A miss
     * posts null to all three fields, clearing any shown data.
     */
    fun loadTicketInfoFromCache(ticketId: String) : Boolean {
        val cachedTicketInfo = _cppkTicketDetailsDao.getCachedTicketById(ticketId)?.toCppkTicketDetailsVO()
        _rawTicketData.postValue(cachedTicketInfo)
        _ticketActivationUnavailableMessage.postValue(cachedTicketInfo?.activationUnavailableMessage)
        _ticketInfo.postValue(cachedTicketInfo)
        return cachedTicketInfo != null
    }

    fun setTicketInfoReceived() {
        _ticketInfo.value = null
    }

    /**
     * Clears the activation id once it is handled, so it is not delivered again.
     */
    fun setTicketActivationInfoReceived() {
        _activationTicketId.value = null
    }

    fun activateTicketById(
        ticketId: String,
        ticketActivationBody: TicketActivationBodyDTO
    ) {
        scopedByDestroy(
            _ticketsMainRepository.activateTicketById(
                ticketId = ticketId,
                ticketActivationBody = ticketActivationBody
            )
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { eventListener.value = Events.Error(it) },
                    onSuccess = { _activationTicketId.value = it.activationId }
                )
        )
    }

    fun saveTicketToServerById(
        ticketId: String,
        imageFile: MultipartBody.Part
    ) {
        scopedByDestroy(
            _ticketsMainRepository.saveTicketToServerById(
                ticketId = ticketId,
                imageFile = imageFile
            )
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { eventListener.value = Events.Error(it) },
                    // Toggled so that observers are notified on every save
                    onComplete = { _ticketSavedToServerFlag.value = _ticketSavedToServerFlag.value?.not() ?: true }
                )
        )
    }

    /**
     * Runs on the io scheduler. A stored qrDataBackup is copied into the new row so a server
     * refresh does not drop it.
     */
    private fun updateTicketDetailsCache(ticketDetailsDTO: TicketDetailsDTO) {
        scopedByDestroy(
            Completable.fromAction {
                _cppkTicketDetailsDao.getCachedTicketById(ticketDetailsDTO.id).let {
                    if (it?.qrDataBackup != null)
                        _cppkTicketDetailsDao.insert(
                            ticketDetailsDTO.toCppkTicketDetailsCacheDTO().copy(qrDataBackup = it.qrDataBackup)
                        )
                    else
                        _cppkTicketDetailsDao.insert(ticketDetailsDTO.toCppkTicketDetailsCacheDTO())
                }
            }.subscribeOn(Schedulers.io())
                .subscribeBy(onComplete = { })
        )
    }

    /**
     * Does nothing without loaded details or an existing cached row. The QR text is stored as
     * qrDataBackup, the value that reactivation in getTicketInfoById sends as the code. The
     * timestamp is in Unix seconds.
     */
    fun cacheActivatedTicketStatus(qrText: String, activatedLabelText: String) {
        val ticketDetails = _rawTicketData.value ?: return
        val ticketId = ticketDetails.id
        scopedByDestroy(
            Completable.fromAction {
                _cppkTicketDetailsDao.getCachedTicketById(ticketId)?.let {
                    _cppkTicketDetailsDao.insert(
                        it.copy(
                            qrDataBackup = qrText,
                            activationTimestamp = System.currentTimeMillis() / 1000,
                            ticketActivationStatus = "activated",
                            ticketActivationStatusText = activatedLabelText,
                        )
                    )
                }
            }.subscribeOn(Schedulers.io())
                .subscribeBy(onComplete = { })
        )
    }
}

/*
 * Runs the payment-processing screen for a Troika or VirtualTroika request through the single mode
 * LiveData. initMode either shows the request's URL or starts polling. checkStatus replaces any
 * earlier poll, so only one runs at a time. Each status either keeps Progress or sets a final mode
 * and stops the poll, while an error sets ServerError.
 */
package ru.garratra.feature__transport_cards.ui.pay_processing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__transport_cards.data.model.api.PaymentStatus
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingScreenMode
import ru.garratra.feature__transport_cards.data.model.pay_processing.PaymentResult
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

internal class TransportCardsPayProcessingViewModel(
        private val _repository: TransportCardsRepository) : BaseViewModel() {

    /**
     * Holds the request from initMode; until it is set, checkStatus returns without polling.
     */
    private val _request = MutableLiveData<PayProcessingRequest>()

    /**
     * Starts as an already finished subscription so checkStatus can always remove it; each
     * checkStatus call then replaces it with the live poll.
     */
    private var updateStatusDisposable = Observable
            .just(Unit)
            .subscribe()

    /**
     * Starts as Idle, so onResume does not poll before initMode or startProgress has run.
     */
    val mode = MediatorLiveData<PayProcessingScreenMode>().apply {
        value = PayProcessingScreenMode.Idle
    }

    fun initMode(request: PayProcessingRequest) {
        _request.value = request
        val url = request.url
        // A request with a URL is shown in a web view and not polled here; without one, polling
        // starts at once.
        if (url != null) {
            mode.value = PayProcessingScreenMode.WebView(url)
        } else {
            startProgress()
        }
    }

    fun startProgress() {
        mode.value = PayProcessingScreenMode.Progress
        checkStatus()
    }

    override fun onResume() {
        super.onResume()
        // Only a screen still in Progress restarts polling on resume; final modes, Idle and
        // WebView are left alone.
        if (mode.value is PayProcessingScreenMode.Progress) {
            checkStatus()
        }
    }

    private fun checkStatus() {
        val currentRequest = _request.value ?: return
        with(compositeDisposable) {
            // remove disposes the previous poll, so calling startProgress and then onResume never
            // leaves two polls running.
            remove(updateStatusDisposable)
            val checkStatusResult = when (currentRequest) {
                is PayProcessingRequest.Troika -> _repository.checkTroikaPayStatus(currentRequest.sessionId)
                is PayProcessingRequest.VirtualTroika -> _repository.checkVirtualTroikaPayStatus(currentRequest.sessionId)
            }
            // Polls the payment status every 3 seconds until a final status stops the subscription
            updateStatusDisposable = checkStatusResult
                    .repeatWhen { it.delay(3L, TimeUnit.SECONDS) }
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onNext = { status ->
                                when (status.status) {
                                    // Each final status removes the poll first, so no later result
                                    // can overwrite the final mode.
                                    PaymentStatus.Success -> {
                                        compositeDisposable.remove(updateStatusDisposable)
                                        when (status) {
                                            is PaymentResult.VirtualTroika -> {
                                                // A VirtualTroika success without a payload is shown
                                                // as Failed; the cast below relies on a
                                                // VirtualTroika result coming only from a
                                                // VirtualTroika request.
                                                if (status.payload != null) {
                                                    mode.value = PayProcessingScreenMode.SuccessVirtualTroika(
                                                            payload = status.payload,
                                                            samsungPayData = status.samsungPayData,
                                                            walletType = (currentRequest as PayProcessingRequest.VirtualTroika).walletType)
                                                } else {
                                                    mode.value = PayProcessingScreenMode.Failed
                                                }
                                            }
                                            is PaymentResult.Troika -> mode.value = PayProcessingScreenMode.SuccessTroika
                                        }
                                    }

                                    PaymentStatus.Failed -> {
                                        compositeDisposable.remove(updateStatusDisposable)
                                        mode.value = PayProcessingScreenMode.Failed
                                    }

                                    PaymentStatus.Canceled -> {
                                        compositeDisposable.remove(updateStatusDisposable)
                                        mode.value = PayProcessingScreenMode.Canceled
                                    }

                                    // Progress keeps the subscription alive, so repeatWhen asks
                                    // again 3 seconds later.
                                    PaymentStatus.Progress -> mode.value = PayProcessingScreenMode.Progress
                                }
                            },
                            onError = {
                                mode.value = PayProcessingScreenMode.ServerError
                            }
                    )
            // repeatWhen resubscribes only after completion, so an error ends the poll for good
            // once ServerError is shown.
            add(updateStatusDisposable)
        }
    }

    fun onCanceled() {
        mode.value = PayProcessingScreenMode.Canceled
    }

    fun onFailed() {
        // A failure reported by the screen never hides an earlier Failed or ServerError, but it
        // replaces any other mode, including Progress.
        if (mode.value != PayProcessingScreenMode.Failed && mode.value != PayProcessingScreenMode.ServerError) {
            mode.value = PayProcessingScreenMode.Failed
        }
    }

    fun resetMode() {
        // Back in Idle, onResume does not restart polling until startProgress or initMode is
        // called again.
        mode.value = PayProcessingScreenMode.Idle
    }
}

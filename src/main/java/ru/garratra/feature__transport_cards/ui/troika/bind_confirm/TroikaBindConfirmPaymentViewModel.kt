/*
 * Binds a transport card by payment through the repository and publishes the outcome as LiveData,
 * with loading, error and hide-loading events sent through eventListener. Each resume re-emits the
 * stored result once after a delay.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository
import timber.log.Timber

class TroikaBindConfirmPaymentViewModel(
    private val _repository: TransportCardsRepository,
) : BaseViewModel() {

    private val _confirmResult = MutableLiveData<TroikaBindPaymentResult>()
    /**
     * Typed as nullable because a failed bind stores null here.
     */
    val confirmResult = _confirmResult as LiveData<TroikaBindPaymentResult?>

    fun initConfirm(request: BindConfirmRequest) {
        _repository.bindCardByPayment(request.cardNumber, request.cardUid, request.cardName)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { eventListener.value = Events.Loading }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    eventListener.value = Events.Error(it)
                    _confirmResult.value = null
                },
                onSuccess = {
                    eventListener.value = Events.HideLoading
                    _confirmResult.value = it
                }
            ).scopedByDestroy()
    }

    // Re-emits the current result after one second
    fun startTickTime() {
        // Nothing is scheduled while no result is stored, either before initConfirm succeeds or
        // after an error cleared it.
        _confirmResult.value?.let {
            // Emits only once per call; re-setting the same value makes observers run again.
            Single.just(it)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _confirmResult.value = it
                    },
                )
                .scopedByPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules exactly one delayed re-emission.
        startTickTime()
    }

}

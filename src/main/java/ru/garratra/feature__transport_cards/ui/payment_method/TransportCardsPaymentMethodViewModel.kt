/*
 * Deletes a linked bank card through the repository. It reports loading and errors on
 * eventListener and the removed card on deletedCard.
 */
package ru.garratra.feature__transport_cards.ui.payment_method

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

internal class TransportCardsPaymentMethodViewModel(
        private val _repository: TransportCardsRepository) : BaseViewModel() {

    /**
     * Set only after the repository completes the delete, so observers see only confirmed
     * deletions.
     */
    private val _deletedCard = MutableLiveData<PaymentMethod>()

    val deletedCard: LiveData<PaymentMethod> = _deletedCard

    fun deleteCard(paymentMethod: PaymentMethod) {
        // Only Card has a cardId to delete; any other payment method is ignored without sending an
        // event.
        if (paymentMethod !is PaymentMethod.Card) return
        // Loading is sent on subscribe. Success sends HideLoading and then the card, while failure
        // sends only an Error event carrying the throwable.
        scopedByDestroy(_repository
                .deleteBankCard(paymentMethod.cardId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { eventListener.value = Events.Loading }
                .subscribeBy(
                        onError = { eventListener.value = Events.Error(it) },
                        onComplete = {
                            eventListener.value = Events.HideLoading
                            _deletedCard.value = paymentMethod
                        }
                ))
    }
}

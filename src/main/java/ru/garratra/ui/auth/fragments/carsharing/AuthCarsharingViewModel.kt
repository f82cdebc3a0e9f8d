/*
 * Runs the carsharing token authorization request and reports its progress as Events through
 * eventListener, which AuthCarsharingFragment observes. The request runs on Schedulers.single()
 * and is observed on the main thread. The subscription is passed to scopedByDestroy. Success emits
 * Exit, and failure emits ErrorWithMessage with the best message available.
 */
package ru.garratra.ui.auth.fragments.carsharing

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository

class AuthCarsharingViewModel(
    private val _carsharingCardRepository: CarsharingCardRepository
) : BaseViewModel() {

    fun carsharingTokenAuth(birthday: String, externalToken: String?, service: String, policyVersion: String, userLocation: String)
         {
        // Loading is emitted before the request starts, so the fragment disables the button first.
        eventListener.value = Events.Loading

        val carsharingAuthCallback =
            _carsharingCardRepository.carsharingTokenAuthAsync(
                CarsharingAuthBody(policyVersion = policyVersion, birthday = birthday),
                userLocation,
                externalToken,
                service = service
            )
                .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())

        // scopedByDestroy receives the subscription, so its lifetime is managed by BaseViewModel.
        scopedByDestroy(
            carsharingAuthCallback.subscribeBy(
                onError = {
                    checkErrorMessage(it)
                }, onSuccess = {
                    eventListener.value = Events.Exit
                }
            )
        )
    }

    /**
     * The message is chosen in this order: errorResponse.message, then the exception message, then
     * the default text. For example, an HttpUserVisibleException with a null errorResponse and the
     * message "Timeout" yields "Timeout".
     */
    private fun checkErrorMessage(e: Throwable?) {
        var resultText = "Произошла ошибка"

        if (e is HttpUserVisibleException) {
            val err = e.errorResponse
            resultText = err?.message ?: (e.message ?: resultText)
            eventListener.value = Events.ErrorWithMessage(resultText, err)
        }
        else
        {
            resultText = e?.message ?: resultText
            eventListener.value = Events.ErrorWithMessage(resultText)
        }
    }
}

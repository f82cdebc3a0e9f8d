/*
 * Loads the ways a Troika card can be bound and publishes them as MainState, starting from Idle on
 * the Initial action, the only action handled here. With a non-empty uid, the variants come from
 * the repository behind a loading indicator. On failure an error message is shown and then an exit
 * is requested. With a null or empty uid, no request is made and the main state is built from Idle
 * directly.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TroikaBindConfirmViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<TroikaBindConfirmState, TroikaBindConfirmAction>(TroikaBindConfirmState.Idle) {

    /**
     * The pipeline is rebuilt on every read. distinctUntilChanged drops a repeated equal Initial,
     * and switchMap cancels a request still running when a new action arrives.
     */
    override val actions: Flowable<Unit> get() {
        return actionsSubject
            .distinctUntilChanged()
            .switchMap { action ->
                when (action) {
                    is TroikaBindConfirmAction.Initial -> Flowable.just(mutableState.value)
                        .ofType(TroikaBindConfirmState.Idle::class.java)
                        .flatMap { idle ->
                            val flow = if (!action.uid.isNullOrEmpty()) {
                                _repository.getBindingVariantsByUid(action.uid)
                                    .subscribeOn(Schedulers.single())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe { eventListener.value = Events.Loading }
                                    .onErrorResumeNext {
                                        // A user-visible HTTP error shows the server's message,
                                        // falling back to the generic text when that message is
                                        // null or empty; any other error always shows the generic
                                        // text.
                                        if (it is HttpUserVisibleException) {
                                            eventListener.value = Events.ErrorWithMessage(
                                                it.errorResponse?.message?.takeIf { message -> message != "" } ?: "Произошла ошибка"
                                            )
                                        } else {
                                            eventListener.value = Events.ErrorWithMessage("Произошла ошибка")
                                        }
                                        // Exit follows the message, and Single.never leaves the
                                        // state at Idle with no further emissions.
                                        eventListener.value = Events.Exit
                                        Single.never()
                                    }
                                    .map {
                                        eventListener.value = Events.HideLoading
                                        // Only the link types from the response are kept, turned
                                        // into a persistent list.
                                        mutableState.value = TroikaBindConfirmState.MainState(it.linkTypes.toPersistentList())
                                    }.toFlowable()
                            } else {
                                // HideLoading is sent here although this path never sent Loading.
                                Flowable.fromCallable {
                                    eventListener.value = Events.HideLoading
                                    mutableState.value = idle.createMainState()
                                }
                            }
                            flow
                        }

                }
            }
    }
}

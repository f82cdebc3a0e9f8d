/*
 * Turns add-card actions into screen states held in mutableState. Repeated equal actions in a row
 * are dropped. switchMap disposes the previous action's stream when a new action arrives.
 * InitSession fetches the link-card data from the repository as a coroutine wrapped in rxSingle,
 * and the finish actions set a terminal state directly.
 */
package ru.garratra.feature__facepay.ui.add_card

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.rx2.rxSingle

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardUrl
import ru.garratra.feature__facepay.data.repository.FacePayRepository

internal class FacePayAddCardViewModel(
    private val _repository: FacePayRepository,
) : BaseStateViewModel<FacePayAddCardState, FacePayAddCardAction>(
    initialState = FacePayAddCardState.Idle,
) {
    /**
     * Because of switchMap, a FinishWithCancel that arrives while getLinkCardUrl is still pending
     * disposes that request. A late response then cannot overwrite SessionFinished with
     * SessionStarted.
     */
    override val actions: Flowable<Unit>
        get() = actionsSubject.distinctUntilChanged()
            .switchMap { singleAction: FacePayAddCardAction ->
                when (singleAction) {
                    is FacePayAddCardAction.InitSession -> {
                        // Switching to the main thread before doOnError and flatMapPublisher makes
                        // both mutableState writes run there.
                        rxSingle { _repository.getLinkCardUrl() }.observeOn(AndroidSchedulers.mainThread())
                            .doOnError { throwable ->
                                val error = ErrorResponse.fromThrowable(throwable)
                                // The message is null when fromThrowable returns null, so
                                // LoadingFailed then carries no text.
                                mutableState.value = FacePayAddCardState.LoadingFailed(error?.message)
                            }
                            .flatMapPublisher { response: FacePayLinkCardUrl ->
                                Flowable.fromCallable {
                                    mutableState.value = FacePayAddCardState.SessionStarted(response)
                                }
                            }
                            .doFinally {
                                // Runs whether the request succeeds, fails or is disposed by a
                                // newer action.
                                compositeDisposable.clear()
                            }
                    }

                    is FacePayAddCardAction.FinishWithSuccess,
                    is FacePayAddCardAction.FinishWithCancel -> {
                        // Success and cancel lead to the same SessionFinished, so the state alone
                        // cannot tell them apart.
                        Flowable.fromCallable {
                            mutableState.value = FacePayAddCardState.SessionFinished
                        }
                    }

                    is FacePayAddCardAction.FinishWithError -> {
                        Flowable.fromCallable {
                            // Uses the default null message, unlike the InitSession failure, which
                            // passes the server's message when there is one.
                            mutableState.value = FacePayAddCardState.LoadingFailed()
                        }
                    }
                }
            }
}

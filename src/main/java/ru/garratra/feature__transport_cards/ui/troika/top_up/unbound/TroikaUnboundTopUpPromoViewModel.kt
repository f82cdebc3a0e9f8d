/*
 * Drives the promo screen's state from dispatched actions: Init loads cards into MainState,
 * AddCard and GoNext move on from MainState, and BackToMainState restores a saved MainState. Each
 * action maps to a stream that writes mutableState, and switchMap cancels the previous action's
 * stream when a new action arrives. AddCard and GoNext need MainState and CheckAuth needs
 * AuthState; in any other state ofType drops the value and the action does nothing.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TroikaUnboundTopUpPromoViewModel(
    private val _repository: TransportCardsRepository,
    private val _accountManager: AccountManager,
) : BaseStateViewModel<TroikaUnboundTopUpPromoState, TroikaUnboundTopUpPromoAction>(
    initialState = TroikaUnboundTopUpPromoState.Idle,
) {

    override val actions: Flowable<Unit> = actionsSubject.switchMap { action ->
        when (action) {
            // Loading runs on the single scheduler and state is written on the main thread. Any
            // error other than UnauthorizedException still marks the user authorized, with no
            // cards.
            TroikaUnboundTopUpPromoAction.Init -> _repository.getTopUpTransportCards()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error ->
                    mutableState.value = TroikaUnboundTopUpPromoState.MainState(
                        troikaUnboundTopUpCards = null,
                        isAuthorized = error !is UnauthorizedException
                    )
                    // Never emitting keeps the error out of actions; this stream stays open until
                    // the next action switches it away.
                    Single.never()
                }
                .flatMapPublisher { cards ->
                    Flowable.fromCallable {
                        mutableState.value = TroikaUnboundTopUpPromoState.MainState(
                            troikaUnboundTopUpCards = cards,
                            isAuthorized = true
                        )
                    }
                }

            // The user counts as authorized only if user info exists, is not a guest and has a
            // verified phone; then the screen goes to adding a card, otherwise back to Idle.
            TroikaUnboundTopUpPromoAction.CheckAuth -> Flowable.just(mutableState.value)
                .ofType(TroikaUnboundTopUpPromoState.AuthState::class.java)
                .map { authState ->
                    val isAuthorized: Boolean = _accountManager.getUserInfo()
                        .let { userInfo ->
                            userInfo != null && !userInfo.isGuest && userInfo.isPhoneVerified
                        }

                    if (isAuthorized) mutableState.value =
                        authState.mainState.copy(isAuthorized = true).toAddCardState()
                    else mutableState.value = TroikaUnboundTopUpPromoState.Idle
                }

            is TroikaUnboundTopUpPromoAction.BackToMainState -> Flowable.fromCallable {
                mutableState.value = action.mainState
            }

            // An unauthorized user is sent to AuthState first, which onResume later re-checks.
            TroikaUnboundTopUpPromoAction.AddCard -> Flowable.just(mutableState.value)
                .ofType(TroikaUnboundTopUpPromoState.MainState::class.java)
                .map { mainState ->
                    mutableState.value = if (mainState.isAuthorized) mainState.toAddCardState()
                    else mainState.toAuthState()
                }

            TroikaUnboundTopUpPromoAction.GoNext -> Flowable.just(mutableState.value)
                .ofType(TroikaUnboundTopUpPromoState.MainState::class.java)
                .map { mainState ->
                    mutableState.value = mainState.toNextState()
                }
        }
    }

    override fun onResume() {
        super.onResume()

        val currentState: TroikaUnboundTopUpPromoState? = mutableState.value
        // Only while AuthState is showing does resuming trigger CheckAuth, whose result replaces
        // that state.
        if (currentState is TroikaUnboundTopUpPromoState.AuthState) {
            dispatchAction(action = TroikaUnboundTopUpPromoAction.CheckAuth)
        }
    }

}

/*
 * Runs the instruction screen as a state machine: each dispatched action turns, one at a time,
 * into a write to mutableState. The constructor dispatches InitialLoading, which fetches the
 * supported wallets off the main thread and moves the state from Idle to MainState. The three
 * navigation actions act only when the current state is MainState; in any other state ofType
 * filters the snapshot out and nothing changes. BackToMainState overwrites the state with the
 * MainState it carries, whatever the current state is.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.instruction

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

/**
 * Starts in Idle; this class writes mutableState and eventListener only inside the action stream.
 */
internal class VirtualTroikaInstructionViewModel(
    private val _repository: TransportCardsRepository
) : BaseStateViewModel<VirtualTroikaInstructionState, VirtualTroikaInstructionAction>(
    VirtualTroikaInstructionState.Idle
) {
    /**
     * distinctUntilChanged drops an action equal to the one before it, and concatMap handles actions
     * one at a time, so an action sent during a wallet load runs after that load finishes.
     */
    override val actions get() = actionsSubject
        .distinctUntilChanged()
        // concatMap asks upstream for two actions at a time; the buffer keeps a third action sent
        // during the wallet load from failing the PublishProcessor with MissingBackpressure.
        .onBackpressureBuffer()
        .concatMap { action ->
            when (action) {
                // Runs only from Idle, so a later, non-consecutive InitialLoading is ignored once
                // wallets have arrived; the repository call runs on Schedulers.single and the new
                // state is written on the main thread.
                VirtualTroikaInstructionAction.InitialLoading ->
                    Flowable.just(mutableState.value)
                        .ofType(VirtualTroikaInstructionState.Idle::class.java)
                        .flatMap { state ->
                            _repository
                                .getSupportedWallets()
                                .subscribeOn(Schedulers.single())
                                .observeOn(AndroidSchedulers.mainThread())
                                // Report the error and leave the stream without emissions
                                .onErrorResumeNext { throwable: Throwable ->
                                    eventListener.value = Events.ErrorWithExit(
                                        throwable
                                    )

                                    // This Single never completes, so the state stays Idle, and
                                    // because concatMap waits for the inner stream, every later
                                    // action stays queued behind it.
                                    Single.never<PersistentList<PaymentServiceType>>()
                                }
                                .map { wallets ->
                                    mutableState.value = state.createMainState(wallets)
                                }
                                .toFlowable()
                        }
                is VirtualTroikaInstructionAction.SkipFirstInstruction ->
                    Flowable.just(mutableState.value)
                        .ofType(VirtualTroikaInstructionState.MainState::class.java)
                        .map { state ->
                            mutableState.value = state.toSkipFirstState()
                        }
                is VirtualTroikaInstructionAction.NextFirst ->
                    Flowable.just(mutableState.value)
                        .ofType(VirtualTroikaInstructionState.MainState::class.java)
                        .map { state ->
                            mutableState.value = state.toNextFirstState()
                        }
                is VirtualTroikaInstructionAction.NextSecond ->
                    Flowable.just(mutableState.value)
                        .ofType(VirtualTroikaInstructionState.MainState::class.java)
                        .map { state ->
                            mutableState.value = state.toNextSecondState()
                        }
                is VirtualTroikaInstructionAction.BackToMainState -> Flowable.fromCallable {
                    // There is no ofType check here, so this action can restore MainState from any
                    // state, including Idle.
                    mutableState.value = action.mainState
                }
            }
        }

    /**
     * Queues the wallet load at construction, so the screen never has to send InitialLoading
     * itself.
     */
    init {
        dispatchAction(VirtualTroikaInstructionAction.InitialLoading)
    }
}

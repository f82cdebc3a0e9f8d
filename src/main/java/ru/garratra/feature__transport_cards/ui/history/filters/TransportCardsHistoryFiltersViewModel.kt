/*
 * Turns filter-screen actions into state updates: switchMap maps each action from actionsSubject
 * to a one-item Flowable that writes a new value into mutableState and emits Unit. Init builds the
 * first MainState from the action's request key, cards and date range, and BackToMainState puts
 * back a MainState carried in the action. Every other action reads the current state and only acts
 * when it is a MainState, calling one of that state's transition methods. Until Init has run,
 * those actions have no effect.
 */
package ru.garratra.feature__transport_cards.ui.history.filters

import io.reactivex.Flowable
import ru.garratra.base.core.base.BaseStateViewModel

class TransportCardsHistoryFiltersViewModel :
    BaseStateViewModel<TransportCardsHistoryFiltersState, TransportCardsHistoryFiltersAction>(TransportCardsHistoryFiltersState.Idle) {

    /**
     * switchMap drops an unfinished inner Flowable when a newer action arrives, but each inner
     * Flowable here emits and completes as soon as it is subscribed, so every action is still
     * applied in arrival order.
     */
    override val actions: Flowable<Unit> = actionsSubject.switchMap { action ->
        when (action) {
            is TransportCardsHistoryFiltersAction.Init -> {
                // fromCallable does the write on subscription and ignores whatever state came
                // before, so Init works from Idle.
                Flowable.fromCallable {
                    mutableState.value = TransportCardsHistoryFiltersState.MainState(
                        action.requestKey,
                        action.cards,
                        action.dateStart,
                        action.dateEnd
                    )
                }
            }
            is TransportCardsHistoryFiltersAction.Apply -> {
                // The state is read when the action arrives, and ofType passes it on only if it is
                // a MainState. Apply sent while Idle, or while in any other state, emits nothing
                // and changes nothing.
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.toApplyState() }
            }
            is TransportCardsHistoryFiltersAction.SelectItem -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.selectCard(action.transportCard) }
            }
            // SelectAllItems uses the same MainState guard, as do the card-selection, date and
            // reset actions.
            TransportCardsHistoryFiltersAction.SelectAllItems -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.selectAllCards() }
            }
            TransportCardsHistoryFiltersAction.SelectDateEnd -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.toSelectEndDate() }
            }
            TransportCardsHistoryFiltersAction.SelectDateStart -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.toSelectStartDate() }
            }
            is TransportCardsHistoryFiltersAction.OnSelectStartDate -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.inputStartDate(action.date) }
            }
            is TransportCardsHistoryFiltersAction.OnSelectEndDate -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.inputEndDate(action.date) }
            }
            is TransportCardsHistoryFiltersAction.BackToMainState -> {
                // Replaces whatever state is current with the MainState the action holds, without
                // checking the current state's type.
                Flowable.fromCallable {
                    mutableState.value = action.mainState
                }
            }
            TransportCardsHistoryFiltersAction.ResetDate -> {
                Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryFiltersState.MainState::class.java)
                    .map { mainState -> mutableState.value = mainState.resetDate() }
            }
        }
    }
}

/*
 * Maps history actions to state changes on the inherited mutableState. Actions pass through
 * distinctUntilChanged, so an action equal to the one before it is dropped. They then pass through
 * switchMap, so a new action cancels the previous inner flowable. Init publishes filters to the
 * shared subject and sets MainState. Filters moves from MainState to ToFiltersState, and
 * BackToMainState sets the main state it carries.
 */
package ru.garratra.feature__transport_cards.ui.history

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

import kotlinx.collections.immutable.toPersistentSet

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters

class TransportCardsHistoryViewModel(
    private val _filtersSubject: BehaviorSubject<HistoryFilters>
) : BaseStateViewModel<TransportCardsHistoryState, TransportCardsHistoryAction>(TransportCardsHistoryState.Idle) {

    override val actions: Flowable<Unit> = actionsSubject.distinctUntilChanged()
        .switchMap { action ->
            when (action) {
                is TransportCardsHistoryAction.Init -> {
                    // Runs as soon as switchMap maps the action, before the state write. Only ids
                    // of selected cards are kept, so cards 1 (selected) and 2 (not selected) give
                    // {1}.
                    _filtersSubject.onNext(
                        HistoryFilters(
                            selectedCardIds = action.transportCards
                                .filter { it.isSelected }
                                .map { it.id }
                                .toPersistentSet(),
                            dateFrom = action.dateStart,
                            dateTo = action.dateEnd,
                        )
                    )
                    val state = TransportCardsHistoryState.MainState(
                        transportCards = action.transportCards,
                        dateStart = action.dateStart,
                        dateEnd = action.dateEnd
                    )
                    // The write is deferred until switchMap subscribes to this flowable.
                    Flowable.fromCallable {
                        mutableState.value = state
                    }
                }

                // ofType drops any state that is not MainState, so Filters sent while Idle or
                // already in ToFiltersState emits nothing and leaves the state unchanged.
                TransportCardsHistoryAction.Filters -> Flowable
                    .just(mutableState.value)
                    .ofType(TransportCardsHistoryState.MainState::class.java)
                    .map { mainState ->
                        mutableState.value = mainState.toFilters()
                    }

                is TransportCardsHistoryAction.BackToMainState -> Flowable.fromCallable {
                    // Sets the MainState carried by the action as it is.
                    mutableState.value = action.mainState
                }
            }
        }
}

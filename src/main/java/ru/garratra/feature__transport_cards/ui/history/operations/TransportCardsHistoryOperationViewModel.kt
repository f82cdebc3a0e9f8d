/*
 * Turns history filters into a paged list of card operations. While the screen is resumed, each
 * filters value from the shared subject is dispatched as an InitSource action. The actions stream
 * builds a fresh Pager for it and writes every PagingData into the state as MainState. Paging
 * caches live in child scopes of a view-model scope that is closed on clear.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.rxjava2.cachedIn
import androidx.paging.rxjava2.flowable
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core__android.CloseableCoroutineScope
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TransportCardsHistoryOperationViewModel(
    private val _repository: TransportCardsRepository,
    private val _filtersSubject: BehaviorSubject<HistoryFilters>,
) : BaseStateViewModel<TransportCardsHistoryOperationsState, TransportCardsHistoryOperationsAction>(TransportCardsHistoryOperationsState.Idle) {
    // Scope for the cached paging flow; closed in onCleared
    private val viewModelScope: CoroutineScope =
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * switchMap drops the previous pager's subscription when new filters arrive, which runs its
     * doFinally and cancels that pager's scope.
     */
    override val actions: Flowable<Unit> = actionsSubject.switchMap { action ->
        when (action) {
            is TransportCardsHistoryOperationsAction.InitSource -> {
                // The SupervisorJob is parented to the view-model job, so closing viewModelScope
                // also cancels each pager scope, while cancelling one pager scope leaves
                // viewModelScope running.
                val pagerScope = CoroutineScope(
                    viewModelScope.coroutineContext +
                        SupervisorJob(viewModelScope.coroutineContext[Job])
                )
                // Pages hold 20 items and loading starts at key 1. A load error is posted once as
                // an error event and then replaced by a stream that never emits, so the actions
                // stream does not terminate.
                Pager(
                    config = PagingConfig(20),
                    initialKey = 1
                ) {
                    TransportCardsHistoryOperationsSource(_repository, action.filters)
                }
                    .flowable
                    .cachedIn(pagerScope)
                    .doFinally { pagerScope.cancel() }
                    .doOnError { eventListener.value = Events.Error(it) }
                    .onErrorResumeNext(Flowable.never())
                    .flatMap { Flowable.fromCallable { mutableState.value = TransportCardsHistoryOperationsState.MainState(it) } }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The subject is a BehaviorSubject, so subscribing replays its latest filters and each
        // resume dispatches InitSource again, rebuilding the pager.
        scopedByPause(
            _filtersSubject
                .subscribeBy(
                    onNext = {
                        dispatchAction(TransportCardsHistoryOperationsAction.InitSource(it))
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()

        (viewModelScope as? Closeable)?.close()
    }
}

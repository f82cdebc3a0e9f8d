/*
 * Builds a new paged trip list whenever the filter subject emits, and publishes each PagingData as
 * MainState. Every filter value becomes an InitSource action, and actions switches to a fresh
 * Pager for the newest one. The previous pager is disposed and its cache scope cancelled. Pager
 * errors go to eventListener, and the scope holding the caches is closed in onCleared.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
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
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

internal class TransportCardsHistoryTripsViewModel(
    private val _repository: TransportCardsRepository,
    private val _filtersSubject: BehaviorSubject<HistoryFilters>,
): BaseStateViewModel<TransportCardsHistoryTripsState, TransportCardsHistoryTripsAction>(
    initialState = TransportCardsHistoryTripsState.Idle,
) {

    // Scope for the cached paging data, closed in onCleared
    private val viewModelScope: CoroutineScope =
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * BehaviorSubject replays its latest filters to each new subscriber, so this subscription
     * starts a load as soon as filters exist.
     */
    init {
        _filtersSubject
            .subscribeBy(onNext = {
                dispatchAction(TransportCardsHistoryTripsAction.InitSource(it))
            })
            .scopedByDestroy()
    }

    /**
     * switchMap keeps only the pager for the latest action. The previous inner chain is disposed,
     * which runs its doFinally.
     */
    override val actions: Flowable<Unit> get() = actionsSubject
        .switchMap { action ->
            when (action) {
                is TransportCardsHistoryTripsAction.InitSource -> {
                    // Its job is a child of the view-model job, so it ends when this pager is
                    // replaced through doFinally and also when the view-model job ends.
                    val pagerScope = CoroutineScope(
                        viewModelScope.coroutineContext +
                            SupervisorJob(viewModelScope.coroutineContext[Job])
                    )
                    // initialKey 1 matches the source's layout, where page 1 loads with a null
                    // cursor and reports no previous page.
                    Pager(
                        config = PagingConfig(pageSize = 20),
                        initialKey = 1,
                        pagingSourceFactory = {
                            TransportCardsHistoryTripsSource(
                                _repository,
                                action.filters
                            )
                        },
                    )
                        .flowable
                        .cachedIn(pagerScope)
                        .doFinally { pagerScope.cancel() }
                        .doOnError { eventListener.value = Events.Error(it) }
                        .onErrorResumeNext(Flowable.never<PagingData<HistoryTripItem>>())
                        .flatMap {
                            // Each PagingData, including ones re-emitted from the cache, replaces
                            // the state; the write yields Unit to match the actions type.
                            Flowable.fromCallable {
                                mutableState.value = TransportCardsHistoryTripsState.MainState(
                                    data = it
                                )
                            }
                        }
                }
            }
        }

    /**
     * On every resume the replayed filters are dispatched again, which rebuilds the pager; this
     * subscription ends at pause.
     */
    override fun onResume() {
        super.onResume()
        _filtersSubject
            .subscribeBy(onNext = {
                dispatchAction(TransportCardsHistoryTripsAction.InitSource(it))
            })
            .scopedByPause()
    }

    /**
     * The cast means the scope is closed only when it implements Closeable; pager scopes are
     * children of its job.
     */
    override fun onCleared() {
        super.onCleared()
        (viewModelScope as? Closeable)?.close()
    }
}

/*
 * Loads trip history pages for one set of filters and maps Paging's integer page keys to the
 * repository's cursor strings. nextKeys connects them: a refresh resets it and stores the cursor
 * for page 2. Each later load reads the cursor at its own key and stores the returned one at key +
 * 1. Every request asks for 20 items with the same card and date filters, and any failure becomes
 * an error result.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

import timber.log.Timber

internal class TransportCardsHistoryTripsSource(
    private val _repository: TransportCardsRepository,
    private val _filters: HistoryFilters,
) : RxPagingSource<Int, HistoryTripItem>() {

    /**
     * Indexed by page key. Entry k is the cursor sent to the repository when loading page k, and
     * null means the first page. After a refresh whose response carries cursor A, the list is
     * [null, null, A].
     */
    private val nextKeys: MutableList<String?> = mutableListOf(null) // null - no key

    override fun getRefreshKey(state: PagingState<Int, HistoryTripItem>): Int? {
        return state.anchorPosition
    }

    /**
     * A prevKey of 0 or below becomes null, so page 1 reports no earlier page while page 3 reports
     * page 2.
     */
    @CheckReturnValue
    private fun toLoadResult(
        list: PersistentList<HistoryTripItem>,
        nextKey: Int?,
        prevKey: Int,
    ): LoadResult<Int, HistoryTripItem> = LoadResult.Page(
        data = list,
        prevKey = if (prevKey > 0) prevKey else null,
        nextKey = nextKey,
    )

    override fun loadSingle(
        params: LoadParams<Int>
    ): Single<LoadResult<Int, HistoryTripItem>> {
        // With no key nothing is fetched, and an empty page with no keys on either side ends
        // loading.
        val key = params.key ?: return Single.just(
            LoadResult.Page(
                data = persistentListOf(),
                prevKey = null,
                nextKey = null,
            ),
        )

        return when (params) {
            is LoadParams.Refresh -> _repository.getTripsHistory(
                nextPageKey = null,
                pageSize = 20,
                cardIds = _filters.selectedCardIds,
                filterFrom = _filters.dateFrom,
                filterTo = _filters.dateTo,
            ).map {
                // A refresh always restarts from the first page whatever its key. Earlier cursors
                // are dropped, and slots 0 and 1 hold null.
                nextKeys.apply {
                    clear()
                    add(null)
                    add(1, null)

                    it.nextKey?.let { key ->
                        add(2, key)
                    }
                }

                // Page 1 comes back with nextKey 2 only when the server returned a cursor;
                // otherwise the list ends after it.
                toLoadResult(
                    list = it.items,
                    nextKey = it.nextKey?.let { 2 },
                    prevKey = 0,
                )
            }

            is LoadParams.Append -> _repository.getTripsHistory(
                nextPageKey = nextKeys[key],
                pageSize = 20,
                cardIds = _filters.selectedCardIds,
                filterFrom = _filters.dateFrom,
                filterTo = _filters.dateTo,
            )
                .observeOn(Schedulers.computation())
                .map {
                    // add inserts at key + 1 and shifts later entries. Appending page 2 that
                    // returns cursor B stores B at index 3, giving nextKey 3 and prevKey 1.
                    it.nextKey?.let { nextKey ->
                        nextKeys.add(key + 1, nextKey)
                    }

                    toLoadResult(
                        list = it.items,
                        nextKey = it.nextKey?.let { key + 1 },
                        prevKey = key - 1,
                    )
                }

            is LoadParams.Prepend -> _repository.getTripsHistory(
                nextPageKey = nextKeys[key],
                pageSize = 20,
                cardIds = _filters.selectedCardIds,
                filterFrom = _filters.dateFrom,
                filterTo = _filters.dateTo,
            )
                .observeOn(Schedulers.computation())
                .map {
                    // Prepend reads the cursor stored at its key and records keys the same way
                    // Append does.
                    it.nextKey?.let { nextKey ->
                        nextKeys.add(key + 1, nextKey)
                    }

                    toLoadResult(
                        list = it.items,
                        nextKey = it.nextKey?.let { key + 1 },
                        prevKey = key - 1,
                    )
                }
        }
            .onErrorReturn {
                // Errors are logged and turned into LoadResult.Error, so the Single itself
                // succeeds and Paging shows an error state.
                Timber.e(it)
                LoadResult.Error(it)
            }
    }

}

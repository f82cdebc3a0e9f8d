/*
 * Loads a card's operation history page by page for Paging 3 through RxJava, asking the repository
 * for 20 items at a time with the card, date-from and date-to filters fixed at construction.
 * Paging keys here are small integers, while the server continues with string cursors, so nextKeys
 * maps each integer key to the cursor that fetches that page. A refresh fetches the first server
 * page and seeds the table. Each later load reads its cursor by key and stores the cursor it gets
 * back under key + 1, so loads must follow the keys this source has handed out.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

import timber.log.Timber

internal class TransportCardsHistoryOperationsSource(
    private val _repository: TransportCardsRepository,
    private val _filters: HistoryFilters,
) : RxPagingSource<Int, HistoryOperationItem>() {

    // Server pagination keys, indexed by page key
    private val nextKeys = mutableListOf<String?>()

    /**
     * Returns the anchor's item position as it is, and Paging passes that number as the key of the
     * refresh; any non-null refresh key makes loadSingle fetch the first server page.
     */
    override fun getRefreshKey(state: PagingState<Int, HistoryOperationItem>): Int? {
        return state.anchorPosition
    }

    /**
     * Wraps the items into a page and turns a previous key of zero or below into null, so key 1,
     * the first page, has nothing before it; for example prevKey 0 gives null and prevKey 2 stays
     * 2.
     */
    @CheckReturnValue
    private fun toLoadResult(
        list: PersistentList<HistoryOperationItem>,
        nextKey: Int?,
        prevKey: Int
    ): LoadResult<Int, HistoryOperationItem> {
        return LoadResult.Page(
            list,
            prevKey = when {
                prevKey <= 0 -> null
                else -> prevKey
            },
            nextKey = nextKey
        )
    }

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, HistoryOperationItem>> {
        // A load with no key returns an empty page with no neighbours and never reaches the
        // repository.
        val key = params.key ?: return Single.just<LoadResult<Int, HistoryOperationItem>>(
            LoadResult.Page(persistentListOf<HistoryOperationItem>(), null, null)
        )

        return when (params) {
            is LoadParams.Refresh -> {
                _repository.getOperationHistory(
                    nextPageKey = null,
                    pageSize = 20,
                    cardIds = _filters.selectedCardIds,
                    filterDateFrom = _filters.dateFrom,
                    filterDateTo = _filters.dateTo
                ).map {
                    // Starting from an empty table, this appends null for slot 0, inserts null at
                    // slot 1 for the first page, which is fetched without a cursor, and, if the
                    // server reports more, inserts its cursor at slot 2; for example, cursor "A"
                    // gives [null, null, "A"] and nextKey 2.
                    nextKeys.add(null)
                    nextKeys.add(1, null)
                    it.nextKey?.let {
                        nextKeys.add(2, it)
                    }
                    return@map toLoadResult(
                        it.items,
                        nextKey = when (it.nextKey) {
                            null -> null
                            else -> 2
                        },
                        0
                    )
                }
            }
            is LoadParams.Prepend -> {
                // Prepend runs the same steps as Append below and fetches the page for this key
                // with the cursor stored at nextKeys[key].
                _repository.getOperationHistory(
                    nextPageKey = nextKeys[key],
                    pageSize = 20,
                    cardIds = _filters.selectedCardIds,
                    filterDateFrom = _filters.dateFrom,
                    filterDateTo = _filters.dateTo
                )
                    .observeOn(Schedulers.computation())
                    .map {
                        // With no cursor returned, nothing is stored and nextKey becomes null.
                        if (it.nextKey != null) {
                            nextKeys.add(key + 1, it.nextKey)
                        }
                        return@map toLoadResult(
                            list = it.items,
                            prevKey = key - 1,
                            nextKey = when (it.nextKey) {
                                null -> null
                                else -> key + 1
                            },
                        )
                    }
            }
            is LoadParams.Append -> {
                // The fetch result is moved to the computation scheduler, so the mapping below,
                // including the write to nextKeys, runs there.
                _repository.getOperationHistory(
                    nextPageKey = nextKeys[key],
                    pageSize = 20,
                    cardIds = _filters.selectedCardIds,
                    filterDateFrom = _filters.dateFrom,
                    filterDateTo = _filters.dateTo
                )
                    .observeOn(Schedulers.computation())
                    .map {
                        // Inserts the returned cursor at key + 1 so the next append can find it;
                        // for example, key 2 with cursor "B" turns [null, null, "A"] into [null,
                        // null, "A", "B"], and the page gets prevKey 1 and nextKey 3. Without a
                        // cursor, nextKey is null and the list ends.
                        if (it.nextKey != null) {
                            nextKeys.add(key + 1, it.nextKey)
                        }
                        return@map toLoadResult(
                            list = it.items,
                            prevKey = key - 1,
                            nextKey = when (it.nextKey) {
                                null -> null
                                else -> key + 1
                            },
                        )
                    }
            }
        }.onErrorReturn {
            // Any failure in the fetch or the mapping is logged and turned into LoadResult.Error,
            // so Paging shows a load error instead of the Single ending with an exception.
            Timber.e(it)
            LoadResult.Error(it)
        }
    }

}

/*
 * Adapts the charging-history interactor to Android Paging. Each load fetches one numbered page
 * and returns its items with the keys of the pages on either side. Any thrown error becomes an
 * error result.
 */
package ru.garratra.feature__electric_station.domain.charging_history.paging_source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.domain.charging_history.interactor.ChargingHistoryInteractor

internal class ChargingHistoryPagingSource(
    private val interactor: ChargingHistoryInteractor
) : PagingSource<Int, ChargingHistoryItem>() {
    override fun getRefreshKey(state: PagingState<Int, ChargingHistoryItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Gets the anchor page's own key from a neighbour: a prevKey of 2 gives 3, or a
            // nextKey of 4 gives 3. The result is null when neither key exists.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChargingHistoryItem> = try {
        // Pages are numbered from 1
        val key = params.key ?: 1
        val chargingHistoryPage = interactor.getChargingHistoryPage(key)

        LoadResult.Page(
            data = chargingHistoryPage.items,
            prevKey = if (key == 1) null else key - 1,
            nextKey = chargingHistoryPage.nextKey?.let {
                // The server's next key only signals that more pages exist. Its value is ignored,
                // and the next key is always key + 1.
                key + 1
            }
        )
    } catch (exception: Throwable) {
        LoadResult.Error(exception)
    }
}

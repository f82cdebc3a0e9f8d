/*
 * Exposes the charging history to the screen as a paging flow. The Pager starts at key 1 with
 * pages of 20 and builds a new ChargingHistoryPagingSource from the interactor each time one is
 * requested.
 */
package ru.garratra.feature__electric_station.ui.charging_history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.Flow

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.domain.charging_history.interactor.ChargingHistoryInteractor
import ru.garratra.feature__electric_station.domain.charging_history.paging_source.ChargingHistoryPagingSource

class ChargingHistoryViewModel(
    private val interactor: ChargingHistoryInteractor,
) : BaseViewModel() {

    val chargingHistory: Flow<PagingData<ChargingHistoryItem>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            initialKey = 1,
            pagingSourceFactory = {
                ChargingHistoryPagingSource(interactor)
            },
        ).flow.cachedIn(this)
}

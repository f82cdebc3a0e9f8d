/*
 * Loads search history limited to SearchHistory.NO_TRANSPORTS_HISTORY_TYPES, or an empty
 * persistent list when the repository reports a failure.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.data.model.api.SearchHistory

suspend fun MainBuildingTransportRouteViewModel.historyDeferred(): PersistentList<SearchHistory> =
    _searchRepository.getSearchHistory(SearchHistory.NO_TRANSPORTS_HISTORY_TYPES).getOrElse { persistentListOf() }

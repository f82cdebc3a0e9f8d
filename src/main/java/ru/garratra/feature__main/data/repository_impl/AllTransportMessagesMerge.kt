/*
 * Loads one page of general and favorite transport messages in parallel and merges them, favorites
 * first and flagged. Both requests start before either is awaited.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData

internal suspend fun CoroutineScope.mergeAllTransportMessages(
    impl: TransportRepositoryImpl,
    page: Int,
    perPage: Int,
): PersistentList<TransportMessagesData.TransportMessage> {
    val listAsync = async {
        impl._api.getTransportMessages(page, perPage)
    }
    val favoriteAsync = async {
        impl._api.getFavoriteTransportMessages(page, perPage)
    }
    val list = listAsync.await()
    val favorite = favoriteAsync.await()
    // Favorites go first and are flagged; the rest skips anything already among the favorites
    val favoriteList = favorite.items?.map { it.copy(isFavorite = true) } ?: emptyList()
    // Items are matched by id, so favorites [3] and list [1, 3, 5] give [3 (favorite), 1, 5]; null
    // items on either side count as empty.
    val allList = list.items
        ?.filter { item -> favorite.items?.any { it.id == item.id } != true }
        ?: emptyList()

    return (favoriteList + allList).toPersistentList()
}

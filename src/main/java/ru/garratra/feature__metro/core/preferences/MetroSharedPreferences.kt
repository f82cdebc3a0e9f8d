/*
 * Declares the storage for the metro feature's state: the map creation string, recent stop ids,
 * the last route's stop pair and favorite stop ids. MetroSharedPreferencesManager implements it on
 * SharedPreferences.
 */
package ru.garratra.feature__metro.core.preferences

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.StopId

interface MetroSharedPreferences {

    fun getMapCreateData(): String?

    fun setMapCreateData(mapCreateDate: String)

    fun getLastStopsIdsData(): PersistentList<StopId>

    fun setLastStopsIdsData(stops: PersistentList<StopId>)

    fun getLastRouteIdsData(): PersistentList<StopId>

    fun setLastRouteIdsData(firstStationId: StopId, lastStationId: StopId)

    fun setFavorites(favorites: PersistentList<StopId>)

    fun getFavorites(): PersistentList<StopId>

    fun removeFavorite(id: StopId)

    fun addToFavorite(id: StopId)
}

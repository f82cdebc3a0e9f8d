/*
 * Stores metro preferences under four keys in one SharedPreferences instance. Recent stops and the
 * last route are kept as comma-joined strings: ids are written with StopId.unwrap() and read back
 * with StopId.restore. Favorites are encoded by the SerializationProvider's serializer, using a
 * TypeToken for PersistentList<StopId>. Every write opens an editor and ends with apply().
 * addToFavorite and removeFavorite read the current favorites, build a changed copy and write the
 * whole list back.
 */
package ru.garratra.feature__metro.core.preferences

import android.content.SharedPreferences

import com.google.gson.reflect.TypeToken

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.base.data.model.StopId
import ru.garratra.core.create
import ru.garratra.core.orEmptyList
import ru.garratra.serialization.SerializationProvider

class MetroSharedPreferencesManager(
    private val sharedPreferences: SharedPreferences,
    private val serializationProvider: SerializationProvider,
) : MetroSharedPreferences {

    override fun getMapCreateData(): String? = sharedPreferences.getString(PREF_MAP_CREATE_DATA, null)

    override fun setMapCreateData(mapCreateDate: String) {
        val editor = sharedPreferences.edit()
        editor.putString(PREF_MAP_CREATE_DATA, mapCreateDate)
        editor.apply()
    }

    override fun getLastStopsIdsData(): PersistentList<StopId> {
        val value = sharedPreferences.getString(PREF_LAST_STATIONS, null)

        // A missing key or an empty stored string gives an empty list.
        val ids = value?.takeIf { it.isNotEmpty() }?.split(",")?.toPersistentList().orEmptyList()
        // Rebuilds the ids in their stored order; for example, "12,34" splits into ["12","34"] and
        // then becomes [restore("12"), restore("34")].
        return ids.fold(persistentListOf<StopId>()) { acc: PersistentList<StopId>, id -> acc.add(StopId.restore(id)) }
    }

    override fun setLastStopsIdsData(stops: PersistentList<StopId>) {
        val editor = sharedPreferences.edit()

        // An empty list stores an empty string, and getLastStopsIdsData reads that back as an
        // empty list.
        val join = stops.joinToString(separator = ",") { id -> id.unwrap() }
        editor.putString(PREF_LAST_STATIONS, join)
        editor.apply()
    }

    override fun getLastRouteIdsData(): PersistentList<StopId> {
        val value = sharedPreferences.getString(PREF_LAST_ROUTE, null)

        // Unlike getLastStopsIdsData, this has no isNotEmpty check. The only writer always stores
        // two ids, so a value like "12,34" gives two StopIds.
        val ids = value?.split(",")?.toPersistentList().orEmptyList()
        return ids.fold(persistentListOf<StopId>()) { acc: PersistentList<StopId>, id -> acc.add(StopId.restore(id)) }
    }

    override fun setLastRouteIdsData(firstStationId: StopId, lastStationId: StopId) {
        val editor = sharedPreferences.edit()

        // The first station is always written first, so getLastRouteIdsData returns [first, last]
        // in that order.
        editor.putString(PREF_LAST_ROUTE, "${firstStationId.unwrap()},${lastStationId.unwrap()}")
        editor.apply()
    }

    /**
     * The !! makes a null result from serialize throw a NullPointerException instead of storing
     * null.
     */
    override fun setFavorites(favorites: PersistentList<StopId>) {
        sharedPreferences
            .edit()
            .putString(
                PREF_FAVORITES,
                serializationProvider.getSerializer().serialize(
                    object : TypeToken<PersistentList<StopId>>() {}.type,
                    favorites,
                )!!
            )
            .apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getFavorites(): PersistentList<StopId> {
        val favorites: Any? = serializationProvider.getDeserializer().deserialize(
            object : TypeToken<PersistentList<StopId>>() {}.type,
            sharedPreferences.getString(
                PREF_FAVORITES,
                null
            )
        )
        // The as? checks only that the value is a PersistentList, not what its elements are. A
        // null result, or any other type, gives an empty list.
        return favorites as? PersistentList<StopId> ?: persistentListOf()
    }

    /**
     * Removing an id that is not in the list leaves the list unchanged, but it is still written
     * back. If the list holds duplicates, remove drops only the first match.
     */
    override fun removeFavorite(id: StopId) {
        val editor = sharedPreferences.edit()

        editor.putString(
            PREF_FAVORITES,
            serializationProvider.getSerializer().serialize(
                object : TypeToken<PersistentList<StopId>>() {}.type,
                getFavorites().builder().apply { remove(id) }.build()
            )!!
        )
        editor.apply()
    }

    /**
     * The id is appended at the end with no check, so adding an id that is already present stores
     * a second copy.
     */
    override fun addToFavorite(id: StopId) {
        val favoritesList = getFavorites()

        val editor = sharedPreferences.edit()

        editor.putString(
            PREF_FAVORITES,
            serializationProvider.getSerializer().serialize(
                object : TypeToken<PersistentList<StopId>>() {}.type,
                favoritesList.builder().apply { add(id) }.build()
            )!!
        )
        editor.apply()
    }

    companion object {
        private const val PREF_MAP_CREATE_DATA: String = "PREF_MAP_CREATE_DATA"
        private const val PREF_LAST_STATIONS: String = "PREF_LAST_STATIONS"
        /**
         * The stored key is "PREF_LAST_ROUTES", not the constant's name. Changing this string
         * would leave the previously saved route under the old key.
         */
        private const val PREF_LAST_ROUTE: String = "PREF_LAST_ROUTES"
        private const val PREF_FAVORITES: String = "PREF_FAVORITES"
    }
}

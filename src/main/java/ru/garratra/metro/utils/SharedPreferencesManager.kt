/*
 * Persists a map data string, a list of recent station ids and the last route's two endpoint ids
 * in the app's default SharedPreferences. Lists are stored as comma-joined strings and split back
 * on read. Writes use apply(), so they reach disk asynchronously.
 */
package ru.garratra.metro.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

object SharedPreferencesManager {

    private const val PREF_LAST_ROUTE = "PREF_LAST_ROUTES"
    private const val PREF_LAST_STATIONS = "PREF_LAST_STATIONS"
    private const val PREF_MAP_CREATE_DATA = "PREF_MAP_CREATE_DATA"

    private fun getSharedPreferences(ctx: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }

    fun getMapCreateData(ctx: Context): String? {
        return getSharedPreferences(ctx).getString(PREF_MAP_CREATE_DATA, null)
    }

    fun setMapCreateData(ctx: Context, mapCreateDat: String) {
        getSharedPreferences(ctx).edit().putString(PREF_MAP_CREATE_DATA, mapCreateDat).apply()
    }

    /**
     * Returns null when nothing was saved; a saved empty list reads back as a single empty string,
     * and an id that contains a comma comes back split in two.
     */
    fun getLastStationsIdsData(ctx: Context): List<String>? {
        return getSharedPreferences(ctx).getString(PREF_LAST_STATIONS, null)?.split(",")
    }

    fun setLastStationsIdsData(ctx: Context, stations: ArrayList<String>) {
        getSharedPreferences(ctx).edit().putString(PREF_LAST_STATIONS, stations.joinToString(",")).apply()
    }

    fun getLastRouteIdsData(ctx: Context): List<String>? {
        return getSharedPreferences(ctx).getString(PREF_LAST_ROUTE, null)?.split(",")
    }

    /**
     * Replaces the previous route; getLastRouteIdsData reads it back as the two ids in this order.
     */
    fun setLastRouteIdsData(ctx: Context, firstStationId: String, lastStationId: String) {
        getSharedPreferences(ctx).edit().putString(PREF_LAST_ROUTE, "$firstStationId,$lastStationId").apply()
    }
}

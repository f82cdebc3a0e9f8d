/*
 * Keeps a few app values in the default shared preferences: map creation data as a plain string,
 * recent station ids and the last route's two station ids as comma-joined strings, and a flag for
 * achievement info. Getters return null, or false for the flag, when nothing has been saved.
 * Setters write with apply(), which saves in the background.
 */
package ru.garratra.metro_old.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import java.util.ArrayList

object SharedPreferencesManager {

    /**
     * Preference keys; each getter must use the same key as its setter to read back what was
     * stored.
     */
    private const val PREF_MAP_CREATE_DATA = "PREF_MAP_CREATE_DATA"
    private const val PREF_LAST_STATIONS = "PREF_LAST_STATIONS"
    private const val PREF_LAST_ROUTE = "PREF_LAST_ROUTES"
    private const val PREF_ACHIEVEMENT_INFO = "ACHIEVEMENT_INFO"

    private fun getSharedPreferences(ctx: Context): SharedPreferences? {
        return PreferenceManager.getDefaultSharedPreferences(ctx)
    }


    fun getMapCreateData(ctx: Context): String? {
        return getSharedPreferences(ctx)?.getString(PREF_MAP_CREATE_DATA, null)
    }

    fun setMapCreateData(ctx: Context, mapCreateDat: String) {
        getSharedPreferences(ctx)?.edit()?.putString(PREF_MAP_CREATE_DATA, mapCreateDat)?.apply()
    }

    fun getLastStationsIdsData(ctx: Context): List<String>? {
        val ids = getSharedPreferences(ctx)?.getString(PREF_LAST_STATIONS, null)
        // Reverses the comma join, so ids that contain a comma come back split into extra items.
        return ids?.split(",")
    }

    fun setLastStationsIdsData(ctx: Context, stations: ArrayList<String>) {
        // For example the ids a, b and c are stored as "a,b,c" and read back as the same three
        // ids.
        val ids = stations.joinToString(",")
        getSharedPreferences(ctx)?.edit()?.putString(PREF_LAST_STATIONS, ids)?.apply()
    }

    fun getLastRouteIdsData(ctx: Context): List<String>? {
        val ids = getSharedPreferences(ctx)?.getString(PREF_LAST_ROUTE, null)
        return ids?.split(",")
    }

    fun setLastRouteIdsData(ctx: Context, firstStationId: String, lastStationId: String) {
        // Stores the first station id and then the last one, so the reader gets a two-item list in
        // that order.
        val ids = "$firstStationId,$lastStationId"
        getSharedPreferences(ctx)?.edit()?.putString(PREF_LAST_ROUTE, ids)?.apply()
    }

    fun setAchievementInfo(ctx: Context, achievementInfoShowed: Boolean) {
        getSharedPreferences(ctx)?.edit()?.putBoolean(PREF_ACHIEVEMENT_INFO, achievementInfoShowed)?.apply()
    }

    fun getAchievementInfo(ctx: Context): Boolean {
        // Defaults to false both when the key is absent and when no preferences object is
        // returned.
        return getSharedPreferences(ctx)?.getBoolean(PREF_ACHIEVEMENT_INFO, false) ?: false
    }
}

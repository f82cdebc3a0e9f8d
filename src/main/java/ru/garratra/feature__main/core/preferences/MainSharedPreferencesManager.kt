/*
 * Stores the last tile time as a string in SharedPreferences under a single key. A missing entry
 * reads as null. Writes use apply, so they are queued asynchronously rather than committed before
 * the setter returns.
 */
package ru.garratra.feature__main.core.preferences

import android.content.SharedPreferences
import ru.garratra.serialization.SerializationProvider

class MainSharedPreferencesManager constructor(
    private val _sharedPreferences: SharedPreferences,
    private val _serializationProvider: SerializationProvider
) : MainSharedPreferences {

    companion object {
        const val TILE_UPDATE_TIME = "TILE_UPDATE_TIME"
    }

    override fun getLastTileTime(): String? {
        return _sharedPreferences.getString(TILE_UPDATE_TIME, null)
    }

    override fun setLastTileTime(value: String) {
        val edit = _sharedPreferences.edit()
        edit.putString(TILE_UPDATE_TIME, value)
        edit.apply()
    }

}

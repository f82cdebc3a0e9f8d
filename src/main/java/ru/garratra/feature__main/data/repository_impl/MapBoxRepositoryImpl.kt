/*
 * Builds and refreshes the map tile URL, appending the stored last tile update time as the date
 * query parameter. updateMapBoxUrl fetches the current time on the IO dispatcher, saves it and
 * returns the URL rebuilt from preferences.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.core.exception.SilentException
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.core.preferences.MainSharedPreferences
import ru.garratra.feature__main.data.repository.MapBoxRepository

internal class MapBoxRepositoryImpl(
    private val _settingsManager: SettingsManager,
    private val _sharedPreferences: MainSharedPreferences,
    private val _api: MainApi
) : MapBoxRepository {
    override fun getMapBoxUrl(): String {
        return "${_settingsManager.mapBoxUrl}?date=${_sharedPreferences.getLastTileTime()}"
    }

    override suspend fun updateMapBoxUrl(): Result<String> {
        return withContext(Dispatchers.IO) {
            try {
                val newUrlTime = _api.getTileUpdateTimeAsync()
                // An unchanged time ends as a failure carrying SilentException, so callers get no
                // new URL.
                if (newUrlTime == _sharedPreferences.getLastTileTime()) throw SilentException
                // This must happen before getMapBoxUrl, which reads the time back from
                // preferences.
                _sharedPreferences.setLastTileTime(newUrlTime)
                Result.success(getMapBoxUrl())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }
}

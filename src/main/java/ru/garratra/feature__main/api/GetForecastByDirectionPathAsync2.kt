package ru.garratra.feature__main.api

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

import ru.garratra.feature__main.data.model.api.ForecastByStop

// Stub result of the mock API's forecast-by-direction-path request
internal val mockForecastByDirectionPath: suspend CoroutineScope.() -> PersistentList<ForecastByStop> = {
    persistentListOf()
}

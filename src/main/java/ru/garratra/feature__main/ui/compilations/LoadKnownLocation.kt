/*
 * Fetches the last known location on the IO dispatcher and posts it to currentLocation; a failed
 * or empty result posts null.
 */
package ru.garratra.feature__main.ui.compilations

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainCompilationFacilitiesListCardViewModel.loadKnownLocation(activity: Activity) {
    val coordinates = withContext(Dispatchers.IO) {
        _repository.getLastKnownLocation(activity).getOrNull()?.unwrap()
    }
    currentLocation.postValue(coordinates)
}

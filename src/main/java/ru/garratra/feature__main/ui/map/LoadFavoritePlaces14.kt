package ru.garratra.feature__main.ui.map

import kotlinx.collections.immutable.persistentSetOf

class LoadFavoritePlaces14(
    private val viewModel: MainMapViewModel
) {
    suspend fun run() {
        val currentState = viewModel.mutableState.value
        // Before the map is ready, favorites are not loaded at all.
        if (currentState !is MainMapState.MapReadyState) return

        val storedFavoritePlacesResult = viewModel._favoritePlaceRepository.getFavoritePlaces()
        // A failed load falls back to an empty set
        val storedFavoritePlaces = storedFavoritePlacesResult.getOrElse { persistentSetOf() }

        // Built from the state read after the suspending load.
        val latestState = viewModel.mutableState.value
        if (latestState !is MainMapState.MapReadyState) return
        viewModel.mutableState.value = latestState.updateFavoritePlaces(storedFavoritePlaces)
    }
}

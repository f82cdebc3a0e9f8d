package ru.garratra.feature__main.ui.map

class MapStateReadyMapUpdater(
    private val viewModel: MainMapViewModel
) {
    /**
     * If the URL refresh fails, the card from the request is still shown and only the map stays
     * un-updated.
     */
    suspend fun update() {
        // The state is left untouched when the map is not ready
        (viewModel.mutableState.value as? MainMapState.MapReadyState)
            ?.showCardFromRequest()
            ?.let { mapReadyState ->
                viewModel.mutableState.value = viewModel._mapBoxRepository.updateMapBoxUrl().fold(
                    onSuccess = { mapReadyState.updateMap(it) },
                    onFailure = { mapReadyState }
                )
            }
    }
}

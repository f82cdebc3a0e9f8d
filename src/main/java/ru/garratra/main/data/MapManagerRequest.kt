/*
 * Bundles a Mapbox map with the main map view model.
 */
package ru.garratra.main.data

import com.mapbox.mapboxsdk.maps.MapboxMap
import ru.garratra.feature__main.ui.map.MainMapViewModel

data class MapManagerRequest(
    val map: MapboxMap,
    val viewModel: MainMapViewModel,
)

/*
 * Pairs a display name with a Mapbox map coordinate for one search result.
 */
package ru.garratra.feature__main.data.model.search_result_card

import com.mapbox.mapboxsdk.geometry.LatLng

data class SearchResultCardData(
    val name: String,
    val latLng: LatLng,
)

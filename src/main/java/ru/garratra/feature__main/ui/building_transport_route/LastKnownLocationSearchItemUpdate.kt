/*
 * Puts the device's last known location into the fragment's search item list as a user-location
 * entry, appending it or replacing the selected entry, then refreshes the list through
 * updateSearchItems.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.base.R
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem
import timber.log.Timber

suspend fun MainBuildingTransportRouteCardFragment.updateLastKnownLocationSearchItem(
    selectedPosition: Int
) {
    // A failed lookup or a missing location gives null, and then nothing below runs.
    val lastKnownLocation = _repository.getLastKnownLocation(requireActivity()).getOrNull()?.unwrap()
    if (lastKnownLocation != null) {
        with(selectedPosition) {
            when {
                // A position of -1 appends the location as a new entry at the end.
                this == -1 -> {
                    _searchItems.value?.add(
                        SearchItem(
                            query = getString(R.string.user_location),
                            coordinates = lastKnownLocation
                        )
                    )
                }

                this >= 0 && this <= Int.MAX_VALUE ->
                    if (_searchItems.value?.getOrNull(selectedPosition) != null) {
                        _searchItems.value?.set(
                            selectedPosition,
                            SearchItem(
                                query = getString(R.string.user_location),
                                coordinates = lastKnownLocation
                            )
                        )
                    } else {
                        _searchItems.value?.add(
                            SearchItem(
                                query = getString(R.string.user_location),
                                coordinates = lastKnownLocation
                            )
                        )
                    }

                else -> Timber.e("Unreachable point position condition")
            }
        }
        updateSearchItems()
    }
}

package ru.garratra.feature__main.data.model

import android.net.Uri
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment.Companion.SearchDestination

// Адрес из результатов поиска
data class SearchAddress(
    val id: String,
    val name: String,
    val description: String,
    val distance: Int?,
    val coordinates: Coordinates,
    val icon: Uri? = null,
    var destinationSearch: SearchDestination = SearchDestination.DEFAUILT
)

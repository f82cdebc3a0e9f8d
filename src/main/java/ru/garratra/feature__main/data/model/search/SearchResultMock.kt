/*
 * A single search hit that can nest group items of the same type and carry an optional route and
 * highlight spans.
 */
package ru.garratra.feature__main.data.model.search

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.core.Coordinates

data class SearchResultMock(
    val id: SearchItemId,
    val name: String,
    val description: String?,
    val icon: Uri,
    val distance: Int?,
    val type: String,
    val groupItems: PersistentList<SearchResultMock>,
    val route: Route?,
    val coordinates: Coordinates,
    val highlights: PersistentList<SearchHighlight>
) {
    /**
     * Example: type "route", name "Bus", route number 5 gives "Bus 5"; any other type returns name
     * unchanged.
     */
    val queryName get() = if (type == "route") "$name ${route?.number}" else name
}

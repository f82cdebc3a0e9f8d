/*
 * Wraps an immutable list of search hits, each with an id, name, coordinates, icon and a type
 * string.
 */
package ru.garratra.feature__main.data.model.search

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.core.Coordinates

data class SearchResult(
    val data: PersistentList<SearchResultData>
){

    /**
     * Description and distance may be null, and type is a plain string.
     */
    data class SearchResultData(
        val id: SearchItemId,
        val name: String,
        val description: String?,
        val coordinates: Coordinates,
        val icon: Uri,
        val distance: Int?,
        val type: String
    )

}

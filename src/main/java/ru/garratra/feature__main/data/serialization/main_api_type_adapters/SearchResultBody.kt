/*
 * Gson-mapped shape of a search response: a top-level data array whose items carry a raw latitude
 * and longitude, an icon, a distance number and a type string.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.SearchItemId

internal data class SearchResultBody(
    @SerializedName("data") val data: PersistentList<SearchResultData>
) {

    data class SearchResultData(
        @SerializedName("id") val id: SearchItemId,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String?,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double,
        @SerializedName("icon") val icon: Uri,
        @SerializedName("distance") val distance: Long,
        @SerializedName("type") val type: String
    )
}

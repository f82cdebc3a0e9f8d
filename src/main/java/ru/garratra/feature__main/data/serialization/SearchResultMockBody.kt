/*
 * Describes the JSON shape of one search result as read by Gson, with each property bound to its
 * JSON key through @SerializedName; SearchResultMockDeserializer reads it and maps it to the
 * domain SearchResultMock.
 */
package ru.garratra.feature__main.data.serialization

import android.net.Uri
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.SearchItemId
import ru.garratra.core.Color

/**
 * Nested results sit in items as this same type, so groups can nest to any depth; only
 * description, group, route and location are declared nullable.
 */
internal data class SearchResultMockBody(
    @SerializedName("id")
    val id: SearchItemId,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon")
    val icon: Uri,
    @SerializedName("distance")
    val distance: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("group")
    val group: Boolean?,
    @SerializedName("items")
    val items: PersistentList<SearchResultMockBody>,
    @SerializedName("route")
    val route: Route?,
    @SerializedName("location")
    val location: Location?,
    @SerializedName("highlight")
    val highlight: PersistentList<Highlight>
) {

    data class Route(
        @SerializedName("number")
        val number: String,
        @SerializedName("color")
        val color: Color,
        @SerializedName("fontColor")
        val fontColor: Color
    )

    data class Location(
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("lon")
        val lon: Double
    )

    /**
     * One highlighted span, given by a starting offset and a length.
     */
    data class Highlight(
        @SerializedName("offset")
        val offset: Int,
        @SerializedName("length")
        val length: Int
    )
}

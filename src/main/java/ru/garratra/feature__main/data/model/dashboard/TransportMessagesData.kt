/*
 * Gson-mapped models for a transport messages response: TransportMessagesList holds the message
 * array under the JSON key "data", each TransportMessage carries texts, optional images and an
 * objects block, and that block lists the affected routes and stops. Nullable types mark the
 * fields that a response may leave out.
 */
package ru.garratra.feature__main.data.model.dashboard

import com.google.gson.annotations.SerializedName

class TransportMessagesData {
    data class TransportMessagesList(
        @SerializedName("data") val items: List<TransportMessage>?
    )

    /**
     * activeFrom is a required whole number, while activeTo may be null. isFavorite has no
     * SerializedName, so Gson matches it by its field name, isFavorite.
     */
    data class TransportMessage(
        @SerializedName("id") val id: String,
        @SerializedName("activeFrom") val activeFrom: Int,
        @SerializedName("activeTo") val activeTo: Int?,
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String,
        @SerializedName("content") val content: String,
        @SerializedName("imageUrl") val imageUrl: String?,
        @SerializedName("iconUrl") val iconUrl: String?,
        @SerializedName("objects") val objects: TransportMessageObject,
        val isFavorite: Boolean = false
    )

    data class TransportMessageObject(
        @SerializedName("routes") val routes: ArrayList<RoutesObject>,
        @SerializedName("stops") val stops: ArrayList<StopsObject>
    )

    data class SubwayIconInfo(
        @SerializedName("lineColor") val lineColor: String,
        @SerializedName("lineNumber") val lineNumber: String
    )

    /**
     * Here lineColor and lineNumber are nullable, unlike the same pair in SubwayIconInfo.
     */
    data class StopsObject(
        @SerializedName("name") val name: String,
        @SerializedName("lineType") val lineType: String,
        @SerializedName("lineColor") val lineColor: String?,
        @SerializedName("lineNumber") val lineNumber: String?,
        @SerializedName("id") val id: String
    )

    data class RoutesObject(
        @SerializedName("name") val name: String,
        @SerializedName("backgroundColor") val backgroundColor: String?,
        @SerializedName("textColor") val textColor: String?,
        @SerializedName("number") val number: String,
        @SerializedName("id") val id: String
    )
}

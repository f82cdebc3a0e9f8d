/*
 * Gson-mapped models for a feed of transport messages. A TransportMessagesList wraps the messages,
 * and each TransportMessage carries its text, its active period, optional images, and a
 * TransportMessageObject listing the routes and stops it concerns. The classes hold no logic and
 * share no state; they only mirror the JSON shape for deserialization.
 */
package ru.garratra.profile.data.model

import com.google.gson.annotations.SerializedName

class TransportMessagesData {

    /**
     * The JSON key "data" is read into items, which stays null when that key is absent or null.
     */
    data class TransportMessagesList(
        @SerializedName("data")
        val items: List<TransportMessage>?
    )

    /**
     * activeTo is nullable while activeFrom is not, so a message may have a start but no end;
     * type, imageUrl and iconUrl are optional.
     */
    data class TransportMessage(
        @SerializedName("id")
        val id: String,
        @SerializedName("activeFrom")
        val activeFrom: Int,
        @SerializedName("activeTo")
        val activeTo: Int?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("title")
        val title: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("imageUrl")
        val imageUrl: String?,
        @SerializedName("iconUrl")
        val iconUrl: String?,

        @SerializedName("objects")
        val objects: TransportMessageObject
    )

    /**
     * Both lists are typed non-null, so callers iterate routes and stops without null checks.
     */
    data class TransportMessageObject(
        @SerializedName("routes")
        val routes: ArrayList<RoutesObject>,
        @SerializedName("stops")
        val stops: ArrayList<StopsObject>
    )

    /**
     * Colors arrive as nullable strings, while name, number and id are typed non-null.
     */
    data class RoutesObject(
        @SerializedName("name")
        val name: String,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("textColor")
        val textColor: String?,
        @SerializedName("number")
        val number: String,
        @SerializedName("id")
        val id: String
    )

    /**
     * A stop's lineType is typed non-null, while lineColor and lineNumber are optional.
     */
    data class StopsObject(
        @SerializedName("name")
        val name: String,
        @SerializedName("lineType")
        val lineType: String,
        @SerializedName("lineColor")
        val lineColor: String?,
        @SerializedName("lineNumber")
        val lineNumber: String?,
        @SerializedName("id")
        val id: String
    )
}

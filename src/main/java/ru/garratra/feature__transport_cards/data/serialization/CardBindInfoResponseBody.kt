/*
 * Gson target for a response whose carriers array maps onto a persistent list of carrier entries.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

internal data class CardBindInfoResponseBody(
    @SerializedName("carriers")
    val carriers: PersistentList<CardInfoByNumber>
) {
    /**
     * Every entry field is nullable, so an entry missing any of these keys still deserializes.
     */
    data class CardInfoByNumber(
        @SerializedName("uid")
        val uid: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("limited")
        val limited: Boolean?
    )
}

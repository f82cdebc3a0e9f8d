/*
 * Gson shape for writing a sector: its number, keys and blocks under their @SerializedName names.
 * The serializer fills it from an NfcSector, and unlike the read body its blocks list is not
 * nullable.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

internal data class NfcResultSectorBody(
    @SerializedName("number")
    val number: Int,
    @SerializedName("keys")
    val keys: PersistentList<Key>,
    @SerializedName("blocks")
    val blocks: PersistentList<Block>,
) {

    data class Block(
        @SerializedName("number")
        val number: Int,
        @SerializedName("data")
        val data: String,
    )

    data class Key(
        @SerializedName("id")
        val id: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("value")
        val value: String,
    )
}

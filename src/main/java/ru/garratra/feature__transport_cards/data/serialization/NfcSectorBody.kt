/*
 * Gson shape read from incoming sector JSON and then mapped to NfcSector by the deserializer.
 * Blocks may be null here, so a sector without a blocks field still parses.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

internal data class NfcSectorBody(
    @SerializedName("number")
    val number: Int,
    @SerializedName("keys")
    val keys: PersistentList<Key>,
    @SerializedName("blocks")
    val blocks: PersistentList<Block>?,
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

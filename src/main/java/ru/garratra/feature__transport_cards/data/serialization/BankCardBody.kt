/*
 * Gson wire shape of a bank card: its id and pan, read from the "id" and "pan" keys.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.BankCardId

internal data class BankCardBody(
    @SerializedName("id")
    val id: BankCardId,

    @SerializedName("pan")
    val pan: String,
)

/*
 * Maps a JSON object with a linkedCardsPresence flag and a cards array onto a Boolean and a
 * persistent list of TransportCard.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard

data class TroikaUnboundTopUpCards(
    @SerializedName("linkedCardsPresence")
    val hasTroikaCards: Boolean,
    @SerializedName("cards")
    val cards: PersistentList<TransportCard>
)

/*
 * Lists the cards available to bind, defaulting to null when none are supplied.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import kotlinx.collections.immutable.PersistentList

data class CardBindInfo(
    val availableCards: PersistentList<CardInfoUid>? = null
)

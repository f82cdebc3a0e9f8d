/*
 * Groups the available tickets with a balance offer that may be null.
 */
package ru.garratra.feature__transport_cards.data.model.troika.top_up

import kotlinx.collections.immutable.PersistentList

data class TopUpProducts(
    val tickets: PersistentList<Ticket>,
    val balance: Balance?
)

/*
 * Holds the outcome of reading one card: its number, an optional balance, a deferred-data flag,
 * top-up products, and tickets and raw sectors as persistent lists.
 */
package ru.garratra.feature__transport_cards.data.model.nfc_read

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts

data class TransportCardsNfcReadResult(
    val cardNumber: String,
    val balance: Price?,
    val tickets: PersistentList<Ticket>,
    val hasDeferredData: Boolean,

    val sectors: PersistentList<NfcSector>,
    val topUpProducts: TopUpProducts,
)

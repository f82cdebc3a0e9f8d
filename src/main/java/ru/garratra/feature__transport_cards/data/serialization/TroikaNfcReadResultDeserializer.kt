/*
 * Converts an NFC card read response into TransportCardsNfcReadResult. It binds the JSON to
 * NfcCardReadResponse through the context and fails with JsonParseException on null. It builds an
 * optional wallet Balance and the purchasable tickets into TopUpProducts. It then maps the card's
 * own tickets, resolving each ticket type code through TicketType.getByCode. Both ticket lists are
 * built by appending elements in the order the response lists them.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.create
import ru.garratra.core.orEmptyList
import ru.garratra.feature__transport_cards.data.model.TicketType
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Balance
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.nfc_read.Ticket as NfcReadTicket

internal object TroikaNfcReadResultDeserializer : JsonDeserializer<TransportCardsNfcReadResult> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TransportCardsNfcReadResult {
        // Delegating to the context lets nested fields use the Gson instance's registered
        // adapters. A JSON null here is turned into a JsonParseException.
        val nfcResult = context.deserialize<NfcCardReadResponse>(json, object : TypeToken<NfcCardReadResponse>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${NfcCardReadResponse::class}'.")
        // The wallet is optional: when availableWallet is absent the balance stays null, otherwise
        // its five fields are copied one to one.
        val walletBalance: Balance? = nfcResult.availableWallet?.let { wallet ->
            Balance(
                id = wallet.id,
                saleType = wallet.saleType,
                priceMin = wallet.priceMin,
                priceMax = wallet.priceMax,
                name = wallet.name,
            )
        }
        // This pairs the available top-up tickets with the wallet balance computed above.
        val topUpProducts = TopUpProducts(
            tickets = nfcResult.availableProducts.orEmptyList().let { availableProducts ->
                var products: PersistentList<Ticket> = availableProducts.create()
                availableProducts.forEach {
                    // PersistentList is immutable and `add` returns a new list, so the var must be
                    // reassigned. Without the assignment every appended product would be lost.
                    products = products.add(
                        Ticket(
                            id = it.id,
                            name = it.name,
                            icon = it.icon,
                            price = it.price,
                            saleType = it.saleType
                        )
                    )
                }
                // This is the last expression of the `let` lambda, so the built list becomes
                // `tickets`.
                products
            },
            balance = walletBalance,
        )
        // Sector data and the deferred flag are read from the nested deferredTickets object, while
        // the card number and balance come straight from the response.
        return TransportCardsNfcReadResult(
            cardNumber = nfcResult.cardNumber,
            sectors = nfcResult.deferredTickets.sectors,
            hasDeferredData = nfcResult.deferredTickets.hasDeferredData,
            balance = nfcResult.balance,
            tickets = nfcResult.tickets.orEmptyList().let { ticketBodies ->
                var tickets: PersistentList<NfcReadTicket> = ticketBodies.create()
                // Each ticket body appends one NfcReadTicket, in source order. For example, two
                // tickets in the response give two entries. The numeric ticketType code is mapped
                // through TicketType.getByCode, and the other fields are copied as they are.
                ticketBodies.forEach { ticket ->
                    tickets = tickets.add(
                        NfcReadTicket(
                            name = ticket.name,
                            icon = ticket.icon,
                            enableTill = ticket.enableTill,
                            enableFrom = ticket.enableFrom,
                            remainTripCount = ticket.remainTripCount,
                            remainDayCount = ticket.remainDayCount,
                            color = ticket.color,
                            type = TicketType.getByCode(ticket.ticketType),
                        )
                    )
                }
                // This list is the `let` result, so it is what fills the `tickets` argument.
                tickets
            },
            topUpProducts = topUpProducts,
        )
    }
}

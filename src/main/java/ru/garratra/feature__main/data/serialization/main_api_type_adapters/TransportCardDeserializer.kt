/*
 * Turns transport card JSON into the TransportCard model in two steps. Gson first decodes the
 * element into TransportCardBody through the context and TransportCardBodyTypeToken. The body's
 * nested parts are then copied into TransportCard's own Card, Status and Data types. A null body,
 * as from a JSON null, fails with JsonParseException.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.dashboard.TransportCard

internal object TransportCardDeserializer : JsonDeserializer<TransportCard> {

  override fun deserialize(
    json: JsonElement,
    typeOfT: Type,
    context: JsonDeserializationContext,
  ): TransportCard = with(
    context.deserialize<TransportCardBody?>(
      json,
      TransportCardBodyTypeToken().type,
    ) ?: throw JsonParseException("Required value is null of type '${TransportCardBody::class}'.")
  ) {
    // Inside with, the card on the right side still reads the body's card. Once this local is
    // declared it shadows that field, so card below means the mapped model, while waitingLink
    // still comes from the body.
    val card = TransportCard.Card(
      id = card.id,
      type = card.type,
      number = card.number,
      name = card.name,
      icon = card.icon,
    )

    // A missing body status leaves status null; otherwise only its alias is kept.
    val status = status?.let { status -> TransportCard.Status(status.alias) }

    val balance = data.balance?.let { balance ->
      TransportCard.Data.Balance(
        amount = balance.amount,
        date = balance.date,
      )
    }

    // Both ticket sources fill one persistent list builder. When data.tickets is null the chain
    // yields null, and the wallet-token tickets are never read. Example: two card tickets plus one
    // token ticket build a list of three.
    val tickets = data.tickets
      ?.mapTo(persistentListOf<TransportCard.Data.Ticket>().builder()) { ticket ->
        TransportCard.Data.Ticket(
          name = ticket.name,
          icon = ticket.icon,
          remainTripCount = ticket.remainTripCount,
          remainDayCount = ticket.remainDayCount,
        )
      }
      ?.apply {
        // Tickets of the unloaded wallet token follow the card's own tickets
        data.unloadedWalletToken?.tickets?.mapTo(this) { ticket ->
          TransportCard.Data.Ticket(
            name = ticket.name,
            icon = ticket.icon,
            remainTripCount = ticket.remainTripCount,
            remainDayCount = ticket.remainDayCount,
          )
        }
      }
      ?.build()

    val linkByPaymentState = data.linkByPaymentState?.let { linkByPaymentState ->
      TransportCard.Data.LinkByPaymentState(
        dateLinkTo = linkByPaymentState.dateLinkTo,
        confirmPrice = linkByPaymentState.confirmPrice,
        status = linkByPaymentState.status,
      )
    }

    TransportCard(
      card = card,
      status = status,
      data = TransportCard.Data(
        balance = balance,
        tickets = tickets,
        linkByPaymentState = linkByPaymentState,
      ),
      waitingLink = waitingLink,
    )
  }
}

/*
 * Turns one server card record into a TransportCard subclass. It first reads the record as
 * TransportCardBody through the Gson context, then chooses the subclass from card.type and, for
 * Troika, from the waitingLink flag. Every branch copies the same identity fields, rebuilds the
 * status from its five parts and turns an empty message into null. The branches differ in how they
 * gather tickets, balance and wallet data. A null body throws JsonParseException instead of giving
 * a null card.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.plus

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal
import ru.garratra.core.orEmptyList
import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.feature__transport_cards.data.model.TransportCardBalance
import ru.garratra.feature__transport_cards.data.model.TransportCardStatus
import ru.garratra.feature__transport_cards.data.model.TransportCardType

internal object TransportCardAdapterDeserializer : JsonDeserializer<TransportCard> {

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TransportCard =
        context
            .deserialize<TransportCardBody>(json, object : TypeToken<TransportCardBody>() {}.type)
            ?.let {
                // This when has no else, so these three branches must cover every
                // TransportCardType value. A Troika record that is still waiting for a link
                // becomes Unlinked, not Troika.
                when (it.card.type) {
                    TransportCardType.Troika -> {
                        // When waitingLink is true the card is Unlinked and its ticket list is
                        // always empty, whatever data.tickets holds.
                        if (it.waitingLink) {
                            // An empty message counts as absent. For example, "" gives null, while
                            // "Top up" is kept as it is.
                            val message = it.message?.takeIf { it.isNotEmpty() }
                            // dateLinkTo and confirmPrice both come from linkByPaymentState, and
                            // each is null when that state is missing.
                            TransportCard.Unlinked(
                                id = it.card.id,
                                name = it.card.name,
                                image = it.card.image,
                                number = it.card.number,
                                icon = it.card.icon,
                                message = message,
                                status = TransportCardStatus(it.status.title, it.status.icon, it.status.type, it.status.color, it.status.backgroundColor),
                                tickets = persistentListOf(),
                                dateLinkTo = it.data.linkByPaymentState?.date,
                                confirmPrice = it.data.linkByPaymentState?.price,
                                type = it.card.type,
                            )
                        } else {
                            val message = it.message?.takeIf { it.isNotEmpty() }
                            // Balance is null when data.balance is missing or when its inner
                            // amount is null. So a record like balance {balance: null, date: d}
                            // gives no balance at all, not a zero amount.
                            val balance = it.data.balance?.let {
                                val balance = it.balance ?: return@let null
                                TransportCardBalance(amount = balance, date = it.date)
                            }

                            // Only whether the list has entries matters here. A null or empty
                            // deferredActions list gives false, and a list with one entry gives
                            // true.
                            val requireActiveInteraction = it.data.deferredActions.orEmpty().isNotEmpty()
                            // hasDeferredTransfer is true whenever data.restore is present,
                            // whatever it contains.
                            TransportCard.Troika(
                                id = it.card.id,
                                name = it.card.name,
                                image = it.card.image,
                                number = it.card.number,
                                icon = it.card.icon,
                                message = message,
                                status = TransportCardStatus(it.status.title, it.status.icon, it.status.type, it.status.color, it.status.backgroundColor),
                                tickets = it.data.tickets.orEmptyList(),
                                balance = balance,
                                hasDeferredActions = requireActiveInteraction,
                                type = it.card.type,
                                hasDeferredTransfer = it.data.restore != null,
                            )
                        }
                    }

                    TransportCardType.VirtualTroika -> {
                        val message = it.message?.takeIf { it.isNotEmpty() }
                        // The card's own tickets come first, followed by those of the unloaded
                        // wallet token, and a missing list counts as empty. For example, two own
                        // tickets and one token ticket give three, in that order.
                        // walletSaveSessionId is read only from the unloaded wallet token.
                        TransportCard.VirtualTroika(
                            id = it.card.id,
                            name = it.card.name,
                            image = it.card.image,
                            number = it.card.number,
                            icon = it.card.icon,
                            message = message,
                            status = TransportCardStatus(it.status.title, it.status.icon, it.status.type, it.status.color, it.status.backgroundColor),
                            tickets = it.data.tickets
                                .orEmptyList()
                                .plus(it.data.unloadedWalletToken?.tickets.orEmptyList()),
                            walletId = it.data.tokenInfo?.walletId,
                            walletReferenceId = it.data.tokenInfo?.referenceId,
                            walletType = when (it.data.unloadedWalletToken?.walletType ?: it.data.tokenInfo?.walletType) {
                                // The unloaded wallet token's type wins over the tokenInfo type,
                                // while walletId and walletReferenceId always come from tokenInfo.
                                // Only SamsungPay and GooglePay map across; any other value, or
                                // none, gives a null walletType.
                                PaymentServiceTypeExternal.SamsungPay -> PaymentServiceType.SamsungPay
                                PaymentServiceTypeExternal.GooglePay -> PaymentServiceType.GooglePay
                                else -> null
                            },
                            walletSaveSessionId = it.data.unloadedWalletToken?.sessionId,
                            type = it.card.type,
                        )
                    }

                    // Unsupported builds the same merged ticket list as VirtualTroika but reads no
                    // wallet or balance data.
                    TransportCardType.Unsupported -> {
                        val message = it.message?.takeIf { it.isNotEmpty() }
                        TransportCard.Unsupported(
                            id = it.card.id,
                            name = it.card.name,
                            image = it.card.image,
                            number = it.card.number,
                            icon = it.card.icon,
                            message = message,
                            status = TransportCardStatus(it.status.title, it.status.icon, it.status.type, it.status.color, it.status.backgroundColor),
                            tickets = it.data.tickets
                                .orEmptyList()
                                .plus(it.data.unloadedWalletToken?.tickets.orEmptyList()),
                            type = it.card.type,
                        )
                    }
                }
            }
            ?: throw JsonParseException("Required value is null of type '${TransportCardBody::class}'.")
}

/*
 * Converts each TroikaTopUpRequest subtype to and from Gson JSON through one of two private flat
 * proxy classes. serializeInstance picks the proxy from the runtime subtype and hands it to the
 * Gson context. deserializeInstance gets the target subtype as a KClass from the
 * SealedClassJsonAdapter base, decodes the matching proxy and rebuilds the request. Bound requests
 * share Proxy and unbound ones share UnboundProxy, so the JSON body alone cannot tell the subtypes
 * in each group apart.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TopUpProducts
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest.Balance
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest.ConfirmBindPayment
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest.Ticket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest.UnboundBalance
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest.UnboundTicket
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object TroikaTopUpRequestAdapter : SealedClassJsonAdapter<TroikaTopUpRequest>(TroikaTopUpRequest::class) {

    /**
     * The when covers all five subtypes with no else, so adding a subtype to TroikaTopUpRequest
     * stops this from compiling until a branch is added. Ticket is written with a null price, so
     * its body differs from Balance only in that field.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: TroikaTopUpRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement = when (src) {
        is TroikaTopUpRequest.ConfirmBindPayment -> context.serialize(
            Proxy(src.cardId, src.cardNumber, price = src.price),
            object : TypeToken<Proxy>() {}.type
        )
        is TroikaTopUpRequest.Balance -> context.serialize(
            Proxy(src.cardId, src.cardNumber, src.price),
            object : TypeToken<Proxy>() {}.type
        )
        is TroikaTopUpRequest.Ticket -> context.serialize(
            Proxy(src.cardId, src.cardNumber, null),
            object : TypeToken<Proxy>() {}.type
        )
        is TroikaTopUpRequest.UnboundTicket -> context.serialize(
            UnboundProxy(src.cardNumber, src.products, src.uid),
            object : TypeToken<UnboundProxy>() {}.type
        )
        is TroikaTopUpRequest.UnboundBalance -> context.serialize(
            UnboundProxy(src.cardNumber, src.products, src.uid),
            object : TypeToken<UnboundProxy>() {}.type
        )
    }

    /**
     * Shape shared by ConfirmBindPayment, Balance and Ticket; price is nullable because Ticket has
     * none and Balance may lack one.
     */
    private data class Proxy(
        val cardId: TransportCardId,
        val cardNumber: String,
        val price: Price? = null,
    )

    /**
     * Shape shared by the two unbound subtypes, which carry no card id; products and uid may both
     * be absent.
     */
    private data class UnboundProxy(
        val cardNumber: String,
        val products: TopUpProducts?,
        val uid: String?,
    )

    /**
     * Unlike serialization, the subtype here comes from the type argument rather than from the
     * JSON, and a class matched by no branch ends in a JsonParseException.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out TroikaTopUpRequest>,
        context: JsonDeserializationContext,
    ): TroikaTopUpRequest = when (type) {
        ConfirmBindPayment::class -> {
            // A null from the context, such as for a JSON null, becomes a JsonParseException
            // instead of being passed on.
            val proxy = context.deserialize<Proxy?>(
                json,
                object : TypeToken<Proxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${Proxy::class}'.")
            // price!! throws a NullPointerException when the JSON has no price, so a confirm-bind
            // payment must carry one; Balance below keeps a missing price as null.
            ConfirmBindPayment(
                proxy.cardId,
                proxy.cardNumber,
                proxy.price!!
            )
        }
        Balance::class -> {
            val proxy = context.deserialize<Proxy?>(
                json,
                object : TypeToken<Proxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${Proxy::class}'.")
            Balance(proxy.cardId, proxy.cardNumber, proxy.price)
        }
        Ticket::class -> {
            val proxy = context.deserialize<Proxy?>(
                json,
                object : TypeToken<Proxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${Proxy::class}'.")
            // Any price in the JSON is decoded but dropped, since Ticket is built from card id and
            // number only.
            Ticket(proxy.cardId, proxy.cardNumber)
        }
        UnboundBalance::class -> {
            val proxy = context.deserialize<UnboundProxy?>(
                json,
                object : TypeToken<UnboundProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${UnboundProxy::class}'.")
            UnboundBalance(proxy.cardNumber, proxy.products, proxy.uid)
        }
        UnboundTicket::class -> {
            val proxy = context.deserialize<UnboundProxy?>(
                json,
                object : TypeToken<UnboundProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${UnboundProxy::class}'.")
            UnboundTicket(proxy.cardNumber, proxy.products, proxy.uid)
        }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}

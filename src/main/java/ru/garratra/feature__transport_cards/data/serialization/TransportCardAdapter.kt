/*
 * Routes Gson serialization and deserialization of TransportCard to its four concrete subclasses,
 * as the hooks of SealedClassJsonAdapter. Writing picks the branch from the runtime subclass of
 * the value. Reading picks it from a KClass that the caller passes in. Both hand the JSON work
 * back to the Gson context with a TypeToken for that subclass.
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

import ru.garratra.feature__transport_cards.data.model.TransportCard
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object TransportCardAdapter : SealedClassJsonAdapter<TransportCard>(TransportCard::class) {

    /**
     * The when covers every subclass of the sealed TransportCard, so a new subclass will not
     * compile here until it gets its own branch. typeOfSrc is never read, and the branch always
     * uses the concrete subclass type instead.
     */
    @CheckReturnValue
    override fun serializeInstance(src: TransportCard, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        when (src) {
            is TransportCard.Troika -> context.serialize(src, object : TypeToken<TransportCard.Troika>() {}.type)
            is TransportCard.VirtualTroika -> context.serialize(src, object : TypeToken<TransportCard.VirtualTroika>() {}.type)
            is TransportCard.Unlinked -> context.serialize(src, object : TypeToken<TransportCard.Unlinked>() {}.type)
            is TransportCard.Unsupported -> context.serialize(src, object : TypeToken<TransportCard.Unsupported>() {}.type)
        }

    /**
     * The match is on the exact KClass. Any class other than these four, the base TransportCard
     * included, ends in the JsonParseException of the else branch.
     */
    @CheckReturnValue
    override fun deserializeInstance(json: JsonElement, typeOfT: Type, type: KClass<out TransportCard>, context: JsonDeserializationContext): TransportCard =
        when (type) {
            // The context returns null for a JSON null. That null becomes a JsonParseException
            // naming the subclass rather than a null card, and the three branches below follow the
            // same rule.
            TransportCard.Troika::class -> context.deserialize<TransportCard.Troika>(json, object : TypeToken<TransportCard.Troika>() {}.type) ?: throw JsonParseException("Required value is null of type '${TransportCard.Troika::class}'.")
            TransportCard.VirtualTroika::class -> context.deserialize<TransportCard.VirtualTroika>(json, object : TypeToken<TransportCard.VirtualTroika>() {}.type) ?: throw JsonParseException("Required value is null of type '${TransportCard.VirtualTroika::class}'.")
            TransportCard.Unlinked::class -> context.deserialize<TransportCard.Unlinked>(json, object : TypeToken<TransportCard.Unlinked>() {}.type) ?: throw JsonParseException("Required value is null of type '${TransportCard.Unlinked::class}'.")
            TransportCard.Unsupported::class -> context.deserialize<TransportCard.Unsupported>(json, object : TypeToken<TransportCard.Unsupported>() {}.type) ?: throw JsonParseException("Required value is null of type '${TransportCard.Unsupported::class}'.")
            else -> throw JsonParseException("Unknown type: `$type`.")
        }

}

/*
 * Reads a carriers response through Gson's context as CardBindInfoResponseBody, converts each
 * carrier entry into a CardInfoUid and collects the results into a CardBindInfo. Each carrier's
 * nullable uid, icon, title and limited values are replaced by defaults, so CardInfoUid receives
 * only non-null values.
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
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardBindInfo
import ru.garratra.feature__transport_cards.data.model.troika.top_up.CardInfoUid

internal object CardBindInfoDeserializer : JsonDeserializer<CardBindInfo> {

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardBindInfo {
        // A JSON null body is rejected here with JsonParseException.
        val body = context.deserialize<CardBindInfoResponseBody?>(
            json,
            object : TypeToken<CardBindInfoResponseBody>() {}.type,
        ) ?: throw JsonParseException("Required value is null of type '${CardBindInfoResponseBody::class}'.")
        val carriers = body.carriers
        // Adding to the PersistentList yields a new list, so list is reassigned on each loop and
        // entries are appended in carrier order.
        var list: PersistentList<CardInfoUid> = carriers.create()
        for (carrier in carriers) {
            // Missing fields fall back to empty strings and false
            list = list.add(
                CardInfoUid(
                    carrier.uid ?: "",
                    carrier.icon ?: "",
                    carrier.title ?: "",
                    carrier.limited ?: false,
                )
            )
        }
        return CardBindInfo(list)
    }
}

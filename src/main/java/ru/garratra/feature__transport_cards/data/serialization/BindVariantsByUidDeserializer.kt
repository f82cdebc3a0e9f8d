/*
 * Reads the raw link-type strings from a bind-variants response and maps each one to a
 * TroikaBindType, wrapping the result in BindVariantsByUid. The body is first parsed through
 * Gson's context as BindVariantsByUidResponseBody, then walked in order.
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
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindVariantsByUid

internal object BindVariantsByUidDeserializer : JsonDeserializer<BindVariantsByUid> {

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BindVariantsByUid {
        // A JSON null becomes a JsonParseException rather than a null body.
        val body = context.deserialize<BindVariantsByUidResponseBody?>(
            json,
            object : TypeToken<BindVariantsByUidResponseBody>() {}.type,
        ) ?: throw JsonParseException("Required value is null of type '${BindVariantsByUidResponseBody::class}'.")
        val linkTypes = body.linkTypes
        // PersistentList is immutable: add returns a new list, so list is reassigned on each pass
        // and the mapped values are appended in input order.
        var list: PersistentList<TroikaBindType> = linkTypes.create()
        for (linkType in linkTypes) {
            // Unknown link types map to None
            list = list.add(
                when (linkType) {
                    "linkByStations" -> TroikaBindType.Stations
                    "linkByPayment" -> TroikaBindType.Payment
                    else -> TroikaBindType.None
                }
            )
        }
        return BindVariantsByUid(list)
    }
}

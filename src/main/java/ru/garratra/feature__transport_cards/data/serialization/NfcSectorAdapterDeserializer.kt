/*
 * Reads one sector JSON element into the NfcSector model in two stages. Gson's context first
 * parses it into NfcSectorBody, then the body is mapped field by field, with key type strings
 * becoming MifareType values.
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
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__transport_cards.data.model.nfc.MifareType
import ru.garratra.feature__transport_cards.data.model.nfc.NfcBlock
import ru.garratra.feature__transport_cards.data.model.nfc.NfcKey
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector

internal object NfcSectorAdapterDeserializer : JsonDeserializer<NfcSector> {

    @Throws(JsonParseException::class)
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NfcSector {
        // Parsing into the body type, not NfcSector, keeps the context from dispatching back to an
        // adapter registered for NfcSector. A null result, such as for a JSON null element,
        // becomes JsonParseException.
        val body = context.deserialize<NfcSectorBody>(
            json,
            object : TypeToken<NfcSectorBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${NfcSectorBody::class}'.")
        // Keys are folded in order onto the list from create(), adding one NfcKey each. Only the
        // exact type strings "A" and "B" are accepted, so "a" or "C" throws ContractException and
        // fails the whole sector. Blocks are nullable in the body, which is why they pass through
        // orEmptyList before mapping.
        return NfcSector(
            number = body.number,
            keys = body.keys
                .fold(body.keys.create()) { acc: PersistentList<NfcKey>, key ->
                    acc.add(
                        NfcKey(
                            id = key.id,
                            type = when (key.type) {
                                "A" -> MifareType.A

                                "B" -> MifareType.B

                                else -> throw ContractException("Unsupported Mifare type")
                            },
                            value = key.value
                        )
                    )
                },
            blocks = body.blocks.orEmptyList().map { block ->
                NfcBlock(
                    number = block.number,
                    data = block.data
                )
            }.toMutableList()
        )
    }
}

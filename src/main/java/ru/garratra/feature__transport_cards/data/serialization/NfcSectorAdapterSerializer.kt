/*
 * Writes an NfcSector back to JSON by copying it into NfcResultSectorBody and letting Gson's
 * context serialize that body. The output uses the same field names and key type letters that the
 * deserializer reads, so a sector can round-trip.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.nfc.MifareType
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector

internal object NfcSectorAdapterSerializer : JsonSerializer<NfcSector> {
    override fun serialize(
        src: NfcSector,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = context.serialize(
        NfcResultSectorBody(
            number = src.number,
            keys = src.keys.fold(src.keys.create()) { acc: PersistentList<NfcResultSectorBody.Key>, nfcKey ->
                acc.add(
                    NfcResultSectorBody.Key(
                        id = nfcKey.id,
                        type = when (nfcKey.type) {
                            // This when has no else branch, so it compiles only while A and B
                            // cover every MifareType. A new type needs its own letter here and a
                            // matching case in the deserializer.
                            MifareType.A -> "A"
                            MifareType.B -> "B"
                        },
                        value = nfcKey.value
                    )
                )
            },
            blocks = src.blocks.map { nfcBlock ->
                NfcResultSectorBody.Block(
                    number = nfcBlock.number,
                    data = nfcBlock.data
                )
            }.toPersistentList()
        )
    )
}

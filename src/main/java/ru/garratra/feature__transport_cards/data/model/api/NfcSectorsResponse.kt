/*
 * Gson-mapped response holding a session id and a non-null list of NfcSector entries, matching
 * NfcCardRestoreBody field for field.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector

data class NfcSectorsResponse(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("sectors")
    val sectors: PersistentList<NfcSector>
)

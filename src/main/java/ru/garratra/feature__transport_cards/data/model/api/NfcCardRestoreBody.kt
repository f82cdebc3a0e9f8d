/*
 * Gson-mapped body sending a session id with a required, non-null list of NfcSector entries, the
 * same shape NfcSectorsResponse has.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector

data class NfcCardRestoreBody(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("sectors")
    val sectors: PersistentList<NfcSector>
)

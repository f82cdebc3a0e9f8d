/*
 * Gson-mapped request body pairing a session id with a list of per-sector write outcomes, each a
 * sector number plus a NfcCardWriteResultType.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

data class NfcCardConfirmBody(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("writeAllSectorsResult")
    val writeAllSectorsResult: PersistentList<NfcCardWriteResult>
)

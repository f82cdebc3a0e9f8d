/*
 * Gson-mapped body carrying card data for a session: a list of NfcSector entries, an ultralite
 * data string and a deferred-data flag.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector

/**
 * Both data fields are nullable; with Gson's default settings a null field is left out of the
 * written JSON. The Kotlin name ultraLiteData differs in case from its key ultraliteData.
 */
data class NfcCardInfoBody(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("sectors")
    val sectors: PersistentList<NfcSector>?,
    @SerializedName("ultraliteData")
    val ultraLiteData: String?,
    @SerializedName("requestDeferredData")
    val requestDeferredData: Boolean,
)

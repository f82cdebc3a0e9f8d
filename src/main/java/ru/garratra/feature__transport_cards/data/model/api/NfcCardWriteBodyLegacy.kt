/*
 * Gson-mapped body giving a session id and, under key results, one boolean success flag per
 * numbered entry, where NfcCardConfirmBody uses three-way NfcCardWriteResultType values.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

data class NfcCardWriteBodyLegacy(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("results")
    val results: PersistentList<Result>
) {
    data class Result(
        @SerializedName("number")
        val number: Int,
        @SerializedName("successful")
        val successful: Boolean
    )
}

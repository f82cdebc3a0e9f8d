/*
 * One sector's outcome inside NfcCardConfirmBody, written under keys sectorNumber and
 * sectorWriteResult.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class NfcCardWriteResult(
    @SerializedName("sectorNumber")
    val sectorNumber: Int,
    @SerializedName("sectorWriteResult")
    val sectorWriteResult: NfcCardWriteResultType
)

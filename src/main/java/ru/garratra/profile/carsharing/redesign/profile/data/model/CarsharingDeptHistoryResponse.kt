/*
 * Gson shape of a paged debt history reply: debt items under "items" plus paging counters under
 * "_meta". The outer type and Meta give every field a default, so each has a no-argument
 * constructor.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingReceipt

data class CarsharingDeptHistoryResponse(

    @SerializedName("items")
    val debtHistoryItems: List<DebtHistoryItem> = listOf(),
    @SerializedName("_meta")
    val meta: Meta = Meta()
) {
    /**
     * Paging counters; each one defaults to zero when the server does not send it.
     */
    data class Meta(
        @SerializedName("currentPage")
        val currentPage: Int = 0,
        @SerializedName("pageCount")
        val pageCount: Int = 0,
        @SerializedName("perPage")
        val perPage: Int = 0,
        @SerializedName("totalCount")
        val totalCount: Int = 0
    )

    /**
     * One debt entry. Unlike the outer types it has no defaults; only cardMask, confirmDate and
     * receipts are declared nullable.
     */
    data class DebtHistoryItem(
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("cardMask")
        val cardMask: String?,
        @SerializedName("id")
        val id: String,
        @SerializedName("service")
        val service: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("confirmDate")
        val confirmDate: LocalDateTime?,
        @SerializedName("receipts")
        val receipts: List<CarsharingReceipt>?
    )
}

/*
 * Payment on a history entry: card last digits and a status string, both nullable.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitHistoryPayment(
    @SerializedName("lastDigits") val lastDigits: String?,
    @SerializedName("status") val status: String?
)

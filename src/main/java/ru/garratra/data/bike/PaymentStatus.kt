/*
 * Lists payment states, which Gson maps from the lowercase JSON strings named in each annotation.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

enum class PaymentStatus {
    @SerializedName("success")
    success,
    @SerializedName("failed")
    failed,
    @SerializedName("in_progress")
    in_progress
}

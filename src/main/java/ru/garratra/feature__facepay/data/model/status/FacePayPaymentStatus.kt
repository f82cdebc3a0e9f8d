/*
 * Gson maps a payment status string from JSON to the constant whose annotated name matches it,
 * such as IN_PROGRESS.
 */
package ru.garratra.feature__facepay.data.model.status

import com.google.gson.annotations.SerializedName

enum class FacePayPaymentStatus {
    @SerializedName("NONE")
    NONE,

    @SerializedName("IN_PROGRESS")
    IN_PROGRESS,

    @SerializedName("ACTIVE")
    ACTIVE,

    @SerializedName("FAILED")
    FAILED,

    @SerializedName("CANCELLED")
    CANCELLED
}

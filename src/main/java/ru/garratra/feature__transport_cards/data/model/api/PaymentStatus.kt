/*
 * Payment outcome parsed from lowercase wire strings; Canceled comes from cancelled and Progress
 * from inProgress.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

enum class PaymentStatus {
    @SerializedName("success")
    Success,

    @SerializedName("cancelled")
    Canceled,

    @SerializedName("failed")
    Failed,

    @SerializedName("inProgress")
    Progress;
}

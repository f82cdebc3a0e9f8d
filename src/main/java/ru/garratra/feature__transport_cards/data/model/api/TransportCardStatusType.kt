/*
 * Card status values read by Gson; several constant names differ from their wire strings, so code
 * matching raw JSON must use the serialized value.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class TransportCardStatusType {
    /**
     * Active is read from the string action, not active.
     */
    @SerializedName("action")
    Active,

    /**
     * The wire string blocked means TemporarilyBlocked, while Blocked comes from annulled, so the
     * two must not be swapped by name.
     */
    @SerializedName("blocked")
    TemporarilyBlocked,

    @SerializedName("annulled")
    Blocked,

    @SerializedName("transfer")
    Transfer,

    @SerializedName("processingTransfer")
    TransferInProgress,

    /**
     * The three WaitingBind states come from waitingPayment, waitingCard and waitingConfirm in
     * that order.
     */
    @SerializedName("waitingPayment")
    WaitingBind,

    @SerializedName("waitingCard")
    WaitingBindWrite,

    @SerializedName("waitingConfirm")
    WaitingBindConfirm,

    // No serialized name: Gson matches this one by its constant name.
    @Expose
    RemovedFromWallet,

    @SerializedName("waitingRecording")
    WaitingWrite,

    @SerializedName("completeTransfer")
    TransferComplete,

    /**
     * A status string not listed here makes Gson's enum adapter produce null, even where Kotlin
     * declares the field non-null.
     */
    @SerializedName("waitingUnblock")
    WaitingUnblock;
}

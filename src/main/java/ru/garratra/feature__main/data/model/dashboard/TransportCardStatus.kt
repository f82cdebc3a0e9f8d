package ru.garratra.feature__main.data.model.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class TransportCardStatus {
    @SerializedName("action")
    Active, // есть

    @SerializedName("blocked")
    TemporarilyBlocked, // блокировка

    @SerializedName("annulled")
    Blocked, //аннулировали

    @SerializedName("transfer")
    Transfer, // передаётся ЕТК – есть или блокировка или аннулировали

    @SerializedName("processingTransfer")
    TransferInProgress, // передаётся ЕТК – есть или блокировка или аннулировали

    @SerializedName("waitingPayment")
    WaitingBind, //  «ожидание платежа (на связь)»

    @SerializedName("waitingCard")
    WaitingBindWrite, //  «ожидание записи связки»

    @SerializedName("waitingConfirm")
    WaitingBindConfirm, //  «ожидание подтверждения»

    @Expose
    RemovedFromWallet, //  «Удалена из кошелька»

    @SerializedName("waitingRecording")
    WaitingWrite, //  «есть» (ожидает запись номинала)

    @SerializedName("completeTransfer")
    TransferComplete, //  «завершение перенесения»

    @SerializedName("waitingUnblock")
    WaitingUnblock // разблокировка
}

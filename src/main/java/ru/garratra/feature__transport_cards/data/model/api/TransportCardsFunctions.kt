/*
 * Holds the switches and payment options read from JSON, where Gson maps each annotated key, such
 * as topUpTroikaThroughSberOnline, onto a differently named property.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal

/**
 * Wallets and payment services share one element type.
 */
data class TransportCardsFunctions(
    @SerializedName("topUpTroikaThroughSberOnline")
    val isSberPaymentEnabled: Boolean,
    @SerializedName("enabledPaymentMethods")
    val paymentServices: PersistentList<PaymentServiceTypeExternal>,
    @SerializedName("enabledWallets")
    val wallets: PersistentList<PaymentServiceTypeExternal>
)

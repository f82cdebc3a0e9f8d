/*
 * Lists the states a payment-processing screen can be in as a sealed hierarchy, so a `when` over
 * it can be exhaustive. Only WebView and SuccessVirtualTroika carry data; the rest are singleton
 * objects compared by identity.
 */
package ru.garratra.feature__transport_cards.data.model.pay_processing

import android.net.Uri

import ru.garratra.base.data.model.payment_service.PaymentServiceType

sealed class PayProcessingScreenMode {
    object Idle : PayProcessingScreenMode()
    data class WebView(val url: Uri) : PayProcessingScreenMode()
    object SuccessTroika : PayProcessingScreenMode()
    data class SuccessVirtualTroika(
            val payload: String,
            val samsungPayData: String?,
            val walletType: PaymentServiceType
    ): PayProcessingScreenMode()

    object Canceled : PayProcessingScreenMode()
    object ServerError : PayProcessingScreenMode()
    object Failed : PayProcessingScreenMode()
    object Progress : PayProcessingScreenMode()
}

/*
 * Declares the feature's persisted preferences. These are flags recording whether various screens
 * or messages are showing or were shown, plus the saved metro email and last payment method.
 */
package ru.garratra.feature__transport_cards.core.preferences

import ru.garratra.core.email.Email
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod

interface TransportCardsSharedPreferences {
    /**
     * Exposed read-only, so showTransferMessage is the only way this interface offers to change
     * it.
     */
    val isShowedTransferMessage: Boolean
    var isTroikaBindShowing: Boolean

    var isWritePaymentShowing: Boolean

    var isWriteTransferShowing: Boolean

    var isNfcReadResultShowing: Boolean

    var isTroikaUnbindTopUpShowing: Boolean

    fun getMetroEmail(): Email?

    fun setMetroEmail(email: Email)

    fun setMetroLastPaymentMethod(paymentMethod: PaymentMethod)

    fun getMetroLastPaymentMethod(): PaymentMethod?

    var isTutorialLoyaltyProgramHasShowing: Boolean

    fun showTransferMessage()
}

/*
 * Defines the actions the virtual Troika creation screen can receive. Plain objects start a step
 * such as choosing a ticket, payment method or wallet, and each matching Result class carries the
 * chosen value back.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.create

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket

internal sealed class VirtualTroikaCreateAction : BaseAction {
    object InitialLoading : VirtualTroikaCreateAction()
    object SelectTicket : VirtualTroikaCreateAction()
    data class SelectTicketResult(val ticket: Ticket) : VirtualTroikaCreateAction()
    object SelectPaymentMethod : VirtualTroikaCreateAction()
    data class SelectPaymentMethodResult(val paymentMethod: PaymentMethod) : VirtualTroikaCreateAction()
    object SelectWallet : VirtualTroikaCreateAction()
    data class SelectWalletResult(val paymentServiceType: PaymentServiceType) : VirtualTroikaCreateAction()
    object ClickNext : VirtualTroikaCreateAction()
    /**
     * Carries the payment service type and the token it returned, for paying through that service.
     */
    data class PayByPaymentServices(
        val paymentServiceType: PaymentServiceType,
        val paymentToken: String
    ) : VirtualTroikaCreateAction()

    data class DeletePaymentMethodResult(val paymentMethod: PaymentMethod) : VirtualTroikaCreateAction()
    /**
     * Carries a complete MainState for the screen to return to.
     */
    data class BackToMainState(val mainState: VirtualTroikaCreateState.MainState) : VirtualTroikaCreateAction()
}

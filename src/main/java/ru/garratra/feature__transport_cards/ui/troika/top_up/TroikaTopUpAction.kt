/*
 * Defines the closed set of events the Troika top-up screen handles. They cover the initial
 * request, typed price and email, ticket and price choice, payment method results, returning to a
 * main state, and payment through a token. Because the class is sealed, a when over these actions
 * can be checked for exhaustiveness.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up

import ru.garratra.base.core.base.BaseAction
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest

sealed class TroikaTopUpAction : BaseAction {
    object Idle : TroikaTopUpAction()

    data class InitialLoading(val request: TroikaTopUpRequest) : TroikaTopUpAction()

    data class InputPrice(val value: String) : TroikaTopUpAction()

    data class InputEmail(val value: String) : TroikaTopUpAction()

    object ChangePaymentType : TroikaTopUpAction()

    object ClickNext : TroikaTopUpAction()

    /**
     * Carries the token string used to pay through payment services.
     */
    data class PayByPaymentServices(val paymentToken: String) : TroikaTopUpAction()

    object SelectTicket : TroikaTopUpAction()

    data class InputTicket(val ticket: Ticket) : TroikaTopUpAction()

    data class SelectPrice(val price: Price) : TroikaTopUpAction()

    /**
     * Delivers the payment method picked on another screen.
     */
    data class SelectPaymentMethodResult(
        val paymentMethod: PaymentMethod,
    ) : TroikaTopUpAction()

    data class DeletePaymentMethodResult(
        val paymentMethod: PaymentMethod,
    ) : TroikaTopUpAction()

    /**
     * Carries a previously built main state to return to.
     */
    data class BackToMainState(
        val mainState: TroikaTopUpState.MainState,
    ) : TroikaTopUpAction()
}

/*
 * Models a purchase flow's screen states as an immutable sealed hierarchy. Idle builds the first
 * MainState from bank cards, supported payment services, the last used payment method, the offer
 * and the tickets. MainState holds the user's selections, and each input returns an updated copy.
 * Its to… methods open a selection or payment state that carries the current MainState, so that
 * state can be returned to unchanged.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.create

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.BankCard
import ru.garratra.feature__transport_cards.data.model.api.VirtualTroikaPaymentResponse
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.VirtualTroikaSupportedPaymentServices

internal sealed class VirtualTroikaCreateState {

    object Idle : VirtualTroikaCreateState() {

        fun createMainState(
            bankCards: PersistentList<BankCard>,
            supportedPaymentServices: VirtualTroikaSupportedPaymentServices,
            lastPaymentMethod: PaymentMethod?,
            offer: OfferData,
            tickets: PersistentList<Ticket>,
        ): MainState {
            // The list order is fixed: NewCard first, then one Card per bank card in the given
            // order, then one PaymentService per supported service type.
            val paymentMethods = persistentListOf<PaymentMethod>().mutate {
                it.add(PaymentMethod.NewCard)
                bankCards.forEach { card -> it.add(PaymentMethod.Card(card.id, card.pan)) }
                supportedPaymentServices.paymentServices.forEach { type -> it.add(PaymentMethod.PaymentService(type)) }
            }

            return MainState(
                selectedPaymentMethod = when {
                    // The last method is restored only if an equal entry is still in the list, so
                    // a removed card is not preselected.
                    lastPaymentMethod != null && paymentMethods.contains(lastPaymentMethod) -> lastPaymentMethod
                    // Size 1 means there are no cards and no services, for example [NewCard]. In
                    // that case the only option is preselected; otherwise the user must choose.
                    paymentMethods.size == 1 -> PaymentMethod.NewCard
                    else -> null
                },
                selectedWallet = supportedPaymentServices.wallets.firstOrNull(),
                wallets = supportedPaymentServices.wallets,
                offer = offer,
                tickets = tickets,
                paymentMethods = paymentMethods,
            )
        }
    }

    /**
     * Each change returns a copy through the input and delete methods. The original instance is
     * never modified, so sub-states can safely hold a reference to it.
     */
    data class MainState(
        val selectedPaymentMethod: PaymentMethod?,
        val selectedWallet: PaymentServiceType?,
        val wallets: PersistentList<PaymentServiceType>,
        val offer: OfferData,
        val selectedTicket: Ticket? = null,
        val tickets: PersistentList<Ticket>,
        val paymentMethods: PersistentList<PaymentMethod>,
    ) : VirtualTroikaCreateState() {

        /**
         * With one or zero wallets the picker stays disabled; a single wallet is already
         * preselected by createMainState.
         */
        val isWalletsSelectEnabled: Boolean
            get() = wallets.size > 1

        fun inputTicket(ticket: Ticket): MainState =
            copy(selectedTicket = ticket)

        fun inputWallet(wallet: PaymentServiceType): MainState =
            copy(selectedWallet = wallet)

        fun inputPaymentMethod(paymentMethod: PaymentMethod): MainState =
            copy(selectedPaymentMethod = paymentMethod)

        fun deletePaymentMethod(paymentMethod: PaymentMethod): MainState =
            copy(
                selectedPaymentMethod = when (selectedPaymentMethod) {
                    // Deleting the selected method falls back to NewCard, so a selection is never
                    // left pointing at a removed entry. If the method is not in the list, the list
                    // stays as it was.
                    paymentMethod -> PaymentMethod.NewCard
                    else -> selectedPaymentMethod
                },
                paymentMethods = paymentMethods.remove(paymentMethod),
            )

        fun isNextEnabled(): Boolean =
            when {
                // All three selections are required. selectedTicket defaults to null, so a fresh
                // MainState keeps Next disabled until inputTicket is called.
                selectedPaymentMethod == null -> false
                selectedWallet == null -> false
                selectedTicket == null -> false
                else -> true
            }

        /**
         * The wallet is passed as a non-null argument instead of being read from the nullable
         * selectedWallet field.
         */
        fun toPayResponseState(response: VirtualTroikaPaymentResponse, selectedWallet: PaymentServiceType): PayResponseState =
            PayResponseState(response, selectedWallet, this)

        /**
         * Each selection state takes the current list and this MainState, so leaving the picker
         * can restore it.
         */
        fun toSelectWalletState(): SelectWalletState = SelectWalletState(wallets, this)
        fun toSelectTicketState(): SelectTicketState = SelectTicketState(tickets, this)
        fun toSelectPaymentMethodState(): SelectPaymentMethodState = SelectPaymentMethodState(paymentMethods, this)
        fun toPayByPaymentServicesState(
            paymentServiceType: PaymentServiceType,
            price: Price,
        ): PayByPaymentServicesState = PayByPaymentServicesState(paymentServiceType, price, this)

    }

    data class SelectTicketState(
        val tickets: PersistentList<Ticket>,
        val mainState: MainState,
    ) : VirtualTroikaCreateState()

    data class SelectWalletState(
        val wallets: PersistentList<PaymentServiceType>,
        val mainState: MainState,
    ) : VirtualTroikaCreateState()

    data class SelectPaymentMethodState(
        val paymentMethods: PersistentList<PaymentMethod>,
        val mainState: MainState,
    ) : VirtualTroikaCreateState()

    /**
     * Pairs the payment response with the wallet used for it, alongside the state to return to.
     */
    data class PayResponseState(
        val response: VirtualTroikaPaymentResponse,
        val selectedWallet: PaymentServiceType,
        val mainState: MainState,
    ) : VirtualTroikaCreateState()

    /**
     * Holds the chosen service type and price for paying through that service.
     */
    data class PayByPaymentServicesState(
        val paymentServiceType: PaymentServiceType,
        val price: Price,
        val mainState: MainState,
    ) : VirtualTroikaCreateState()

}

/*
 * Sealed set of request modes, so a when over it can cover every case without an else branch.
 */
package ru.garratra.feature__transport_cards.data.model

sealed class TransportCardsRequestMode {

    internal object UnbindTopUp : TransportCardsRequestMode()

    internal data class BindTroika(val cardNumber: String) : TransportCardsRequestMode()

    internal object CreateVirtualTroika : TransportCardsRequestMode()

    /**
     * Viewer is the only public subtype; the other five are internal to the module.
     */
    data class Viewer(val position: Int) : TransportCardsRequestMode()

    internal object WritePayment : TransportCardsRequestMode()

    internal object WritePaymentSuccess : TransportCardsRequestMode()
}

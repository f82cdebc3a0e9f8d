/*
 * Models the instruction screen as states: Idle turns into MainState once the wallets are loaded,
 * and MainState can branch into three sub-screen states that each keep a reference to it. Keeping
 * that MainState lets the view model restore it later through BackToMainState without loading the
 * wallets again.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.instruction

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.payment_service.PaymentServiceType

internal sealed class VirtualTroikaInstructionState {
    object Idle : VirtualTroikaInstructionState() {
        fun createMainState(
            wallets: PersistentList<PaymentServiceType>
        ) = MainState(wallets)
    }

    data class MainState(
        val wallets: PersistentList<PaymentServiceType>
    ) : VirtualTroikaInstructionState() {
        fun toSkipFirstState(): SkipFirstState = SkipFirstState(
            wallets,
            this
        )

        fun toNextFirstState(): NextFirstState = NextFirstState(
            this
        )

        fun toNextSecondState(): NextSecondState = NextSecondState(
            wallets,
            this
        )
    }

    /**
     * Unlike the other two branch states, this one stores no wallet list of its own; the wallets
     * are reachable only through mainState.
     */
    data class NextFirstState(
        val mainState: MainState
    ) : VirtualTroikaInstructionState()

    data class NextSecondState(
        val wallets: PersistentList<PaymentServiceType>,
        val mainState: MainState
    ) : VirtualTroikaInstructionState()

    data class SkipFirstState(
        val wallets: PersistentList<PaymentServiceType>,
        val mainState: MainState
    ) : VirtualTroikaInstructionState()
}

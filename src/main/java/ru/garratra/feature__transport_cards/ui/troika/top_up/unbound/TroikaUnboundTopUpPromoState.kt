/*
 * Models the screen as a small state machine: Idle until data loads, then MainState with the
 * optional cards and an authorization flag. AddCardState, AuthState and NextState each carry the
 * MainState they came from, so the screen can return to it without reloading.
 */
package ru.garratra.feature__transport_cards.ui.troika.top_up.unbound

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.orEmptyList
import ru.garratra.feature__transport_cards.data.model.api.TroikaUnboundTopUpCards
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TransportCard

sealed class TroikaUnboundTopUpPromoState {

    object Idle : TroikaUnboundTopUpPromoState()

    data class MainState(
        val troikaUnboundTopUpCards: TroikaUnboundTopUpCards?,
        val isAuthorized: Boolean,
    ) : TroikaUnboundTopUpPromoState() {

        fun toAddCardState() = AddCardState(this)

        /**
         * After a failed load troikaUnboundTopUpCards is null, so cards comes from orEmptyList
         * called on null.
         */
        fun toNextState() = NextState(
            cards = troikaUnboundTopUpCards?.cards.orEmptyList(),
            mainState = this
        )

        fun toAuthState() = AuthState(this)

    }

    data class AddCardState(val mainState: MainState) : TroikaUnboundTopUpPromoState()

    data class AuthState(val mainState: MainState) : TroikaUnboundTopUpPromoState()

    data class NextState(
        val cards: PersistentList<TransportCard>,
        val mainState: MainState
    ) : TroikaUnboundTopUpPromoState()

}

/*
 * Closed set of events the Troika card binding screen can send, from startup through user input,
 * clicks and dialog acknowledgement.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind

import ru.garratra.base.core.base.BaseAction

sealed class TroikaBindAction : BaseAction {
    /**
     * initCardNumber defaults to an empty string, so a caller can start the screen with a card
     * name only.
     */
    data class Initial(val initCardName: String, val initCardNumber: String = "") : TroikaBindAction()
    object NextClick : TroikaBindAction()
    object ErrorDialogShowed : TroikaBindAction()

    data class InputCardName(val name: String) : TroikaBindAction()
    data class ValidateCardNumber(val number: String) : TroikaBindAction()
    data class BackToMainState(val mainState: TroikaBindState.MainState) : TroikaBindAction()
    data class SelectCardClick(val uid: String) : TroikaBindAction()
}

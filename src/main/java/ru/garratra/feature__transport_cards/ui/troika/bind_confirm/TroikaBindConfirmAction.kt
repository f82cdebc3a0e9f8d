/*
 * Defines the actions sent to the bind confirmation view model; Initial carries an optional card
 * uid.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import ru.garratra.base.core.base.BaseAction

sealed class TroikaBindConfirmAction : BaseAction {
    data class Initial(val uid: String?) : TroikaBindConfirmAction()
}

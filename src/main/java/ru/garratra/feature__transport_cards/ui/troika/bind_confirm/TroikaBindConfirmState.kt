/*
 * Screen state for the bind confirmation. Idle builds the main state, which offers Payment and
 * then Stations as the available bind types.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType

sealed class TroikaBindConfirmState {
    object Idle : TroikaBindConfirmState() {
        fun createMainState() = MainState(persistentListOf(TroikaBindType.Payment, TroikaBindType.Stations))
    }
    data class MainState(val availableBinds: PersistentList<TroikaBindType>) : TroikaBindConfirmState()
}

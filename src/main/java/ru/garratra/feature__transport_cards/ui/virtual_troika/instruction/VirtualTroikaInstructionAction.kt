/*
 * Lists the actions the instruction view model handles; only BackToMainState carries data, namely
 * the MainState to restore, while the others are singletons with no payload.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.instruction

import ru.garratra.base.core.base.BaseAction

internal sealed class VirtualTroikaInstructionAction : BaseAction {
    object InitialLoading : VirtualTroikaInstructionAction()

    object NextFirst : VirtualTroikaInstructionAction()

    object NextSecond : VirtualTroikaInstructionAction()

    data class BackToMainState(
        val mainState: VirtualTroikaInstructionState.MainState
    ) : VirtualTroikaInstructionAction()

    object SkipFirstInstruction : VirtualTroikaInstructionAction()
}

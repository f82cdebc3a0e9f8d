/*
 * Models the velobox card screen as a sealed set of states. MainState holds the loaded Velobox and
 * whether its header is set up, while AuthState, ShareState and GoToAnotherCardState each also
 * carry a MainState next to their own data.
 */
package ru.garratra.feature__main.ui.velobox

import android.net.Uri
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.velobox.Velobox
import ru.garratra.feature__main.data.model.velobox.VeloboxCardResult

sealed class MainVeloboxCardState {
    object Idle : MainVeloboxCardState()

    object LoadingFailed : MainVeloboxCardState()

    data class MainState(
        val velobox: Velobox,
        val isHeaderSetup: Boolean = false
    ) : MainVeloboxCardState() {
        fun setupHeader() = copy(isHeaderSetup = true)

        /**
         * Packs the velobox's lat/lng and address into a BuildRoute result and keeps this state
         * alongside it.
         */
        fun goToRouteBuilding(): GoToAnotherCardState = GoToAnotherCardState(
            VeloboxCardResult.BuildRoute(Address(Coordinates(velobox.lat, velobox.lng), velobox.address)),
            this
        )
    }

    data class AuthState(
        val mainState: MainState
    ) : MainVeloboxCardState()

    data class ShareState(
        val url: Uri,
        val mainState: MainState
    ) : MainVeloboxCardState()

    data class GoToAnotherCardState(
        val result: VeloboxCardResult,
        val mainState: MainState
    ) : MainVeloboxCardState()
}

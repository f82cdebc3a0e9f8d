/*
 * Immutable screen states for picking two stops while confirming a Troika bind. Idle turns a
 * request and a stop list into a MainState with no stops chosen. MainState gains its stops through
 * methods that return copies. The selection and result states each carry a MainState alongside
 * their own data.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmResult
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop

sealed class TroikaBindConfirmStopsState {

    object Idle : TroikaBindConfirmStopsState() {

        fun createMainState(
            request: BindConfirmRequest,
            stops: PersistentList<Stop>
        ): MainState {
            return MainState(
                request = request,
                stops = stops
            )
        }
    }

    data class MainState(
        val request: BindConfirmRequest,
        val stops: PersistentList<Stop>,
        val firstStop: Stop? = null,
        val secondStop: Stop? = null
    ) : TroikaBindConfirmStopsState() {

        /**
         * Returns a copy with firstStop replaced and leaves the receiver unchanged, so callers
         * must keep the returned value.
         */
        fun inputFirstStop(stop: Stop): MainState {
            return copy(firstStop = stop)
        }

        fun inputSecondStop(stop: Stop): MainState {
            return copy(secondStop = stop)
        }

        /**
         * Recomputed on each read. It is true only when both stops are non-null, for example after
         * inputFirstStop and inputSecondStop have been called in either order.
         */
        val isNextEnabled: Boolean
            get() {
                return firstStop != null &&
                        secondStop != null
            }
    }

    /**
     * Keeps its own stops list apart from mainState.stops; nothing here requires the two lists to
     * match.
     */
    data class SelectFirstStop(
        val stops: PersistentList<Stop>,
        val mainState: MainState
    ) : TroikaBindConfirmStopsState()

    data class SelectSecondStop(
        val stops: PersistentList<Stop>,
        val mainState: MainState
    ) : TroikaBindConfirmStopsState()

    data class ProcessBind(
        val result: BindConfirmResult,
        val mainState: MainState
    ) : TroikaBindConfirmStopsState()
}

/*
 * Models the states of a public transport card as an immutable sealed hierarchy: idle, auth,
 * loading failure, a state that leads to another card, and the main content state. MainState holds
 * the loaded vehicle data plus UI flags. Each of its mutators returns a new copy, so callers
 * replace the whole state rather than change it in place. goToStopState and goToRouteState wrap
 * the current MainState in GoToAnotherCardState together with the request key. getStopsItems turns
 * the stops and flags into the adapter's row list, folding the stops between the first, current
 * and last stops into expandable blocks.
 */
package ru.garratra.feature__main.ui.public_transport

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardRequest
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult
import ru.garratra.feature__main.data.model.public_transport.Stop

sealed class MainPublicTransportCardState {

    object Idle : MainPublicTransportCardState()

    object AuthState : MainPublicTransportCardState()

    /**
     * Keeps the MainState it was built from, so the card's content is still available after the
     * result is handled.
     */
    data class GoToAnotherCardState(
        val result: PublicTransportCardResult,
        val requestKey: String,
        val mainState: MainState
    ) : MainPublicTransportCardState()

    object LoadingFailed : MainPublicTransportCardState()

    /**
     * isCongestionVoteEnabled is derived from publicTransport only when the state is constructed;
     * the copy calls below pass the old value through and never recompute it.
     */
    data class MainState(
        val request: PublicTransportCardRequest,
        val publicTransport: PublicTransport,
        val isFirstStopBlockExpanded: Boolean = false,
        val isLastStopBlockExpanded: Boolean = false,
        val isHeaderSetup: Boolean = false,
        val isMessageExpanded: Boolean = true,
        val checkedStopId: StopId? = null,
        val isCongestionVoteEnabled: Boolean = publicTransport.congestion != CongestionLevel.NoData,
        val congestionVoteState: CongestionVoteState = CongestionVoteState.None
    ) : MainPublicTransportCardState() {

        sealed class CongestionVoteState {
            object None : CongestionVoteState()
            object VoteSuccess : CongestionVoteState()
            /**
             * Carries the seconds count given to showVoteError.
             */
            data class Error(val secondsRemain: Int) : CongestionVoteState()
        }

        /**
         * Flips the favorite flag on a copy of the nested transport and leaves every other field
         * as it is.
         */
        fun switchFavorite() = copy(publicTransport = publicTransport.copy(isFavorite = !publicTransport.isFavorite))

        /**
         * Toggles the flag on each call rather than only expanding; the same applies to
         * expandLastStopBlock and expandMessage.
         */
        fun expandFirstStopBlock() = copy(isFirstStopBlockExpanded = !isFirstStopBlockExpanded)

        fun expandLastStopBlock() = copy(isLastStopBlockExpanded = !isLastStopBlockExpanded)

        /**
         * One-way: no method here sets the flag back to false.
         */
        fun setupHeader() = copy(isHeaderSetup = true)

        fun expandMessage() = copy(isMessageExpanded = !isMessageExpanded)

        fun goToStopState(stop: Stop) = GoToAnotherCardState(
            PublicTransportCardResult.ShowStopCard(stop.id, stop.coordinates),
            request.requestKey,
            this
        )

        fun goToRouteState() = GoToAnotherCardState(
            PublicTransportCardResult.ShowRouteCard(
                publicTransport.routePathId,
                publicTransport.directionId
            ),
            request.requestKey,
            this
        )

        /**
         * Replaces only the transport data and keeps the expansion flags, checked stop and vote
         * fields, including the vote flag derived from the earlier data.
         */
        fun updateState(publicTransport: PublicTransport) = copy(publicTransport = publicTransport)

        fun checkStop(stopId: StopId) = copy(checkedStopId = stopId)

        /**
         * first() and last() throw on an empty stop list, and getStopsItems relies on them too.
         */
        fun getFromStopName() = publicTransport.stops.first().name

        fun getToStopName() = publicTransport.stops.last().name

        /**
         * Disables further voting on this state, unlike showVoteError, which leaves
         * isCongestionVoteEnabled unchanged.
         */
        fun completeCongestionVote() = copy(
            isCongestionVoteEnabled = false,
            congestionVoteState = CongestionVoteState.VoteSuccess
        )

        fun showVoteError(secondsRemain: Int) = copy(
            congestionVoteState = CongestionVoteState.Error(secondsRemain)
        )

        fun resetVoteState() = copy(congestionVoteState = CongestionVoteState.None)

        /**
         * Example with 8 stops and index 4 current: FirstStop(0), ExpandFirst(3) hiding stops 1–3,
         * CenterStop(4), ExpandLast(2) hiding stops 5–6, then LastStop(7). With a single stop,
         * that stop appears as both FirstStop and LastStop.
         */
        fun getStopsItems(): PersistentList<MainPublicTransportCardStopsAdapter.Item> {

            val list = persistentListOf<MainPublicTransportCardStopsAdapter.Item>().builder()

            val stops = publicTransport.stops

            // -1 when no stop is marked as current
            val currentIndex = stops.indexOfFirst { it.isCurrent }

            // Index after which the trailing stops start; the first stop when none is current
            val trailingFrom = maxOf(currentIndex, 0)

            // The message row, when present, always comes before the stop rows.
            if (publicTransport.message != null) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.MessageItem(
                        publicTransport.message,
                        isMessageExpanded
                    )
                )
            }

            list.add(MainPublicTransportCardStopsAdapter.Item.Count(stops.size))

            list.add(
                MainPublicTransportCardStopsAdapter.Item.FirstStop(
                    stops.first(),
                    currentIndex == 0,
                    publicTransport.type
                )
            )
            // Exactly one stop lies between the first and the current stop, so it is shown
            // directly and no expander is added.
            if (currentIndex == 2) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.SimpleStop(
                        stops[1],
                        false,
                        publicTransport.type
                    )
                )
            }
            // The expander count is currentIndex - 1, the number of stops strictly between the
            // first and current stops.
            if (currentIndex > 2) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.ExpandFirst(
                        currentIndex - 1,
                        isFirstStopBlockExpanded,
                        publicTransport.type
                    )
                )
                if (isFirstStopBlockExpanded) stops.subList(1, currentIndex).forEach {
                    list.add(
                        MainPublicTransportCardStopsAdapter.Item.SimpleStop(
                            it,
                            false,
                            publicTransport.type
                        )
                    )
                }
            }

            // A current stop at index 0 or at the last index is marked through the FirstStop or
            // LastStop flag instead; with no current stop (-1), no centre row is added.
            if (currentIndex > 0 && currentIndex != stops.size - 1) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.CenterStop(
                        stops[currentIndex],
                        publicTransport.type
                    )
                )
            }

            // Exactly one stop lies between trailingFrom and the last stop, so it is shown
            // directly. When trailingFrom is size - 2, no rows are added here.
            if (trailingFrom == stops.size - 3) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.SimpleStop(
                        stops[stops.size - 2],
                        true,
                        publicTransport.type
                    )
                )
            }
            // The count is size - trailingFrom - 2, the stops strictly between trailingFrom and
            // the last. For example, 5 stops with none current gives 3, covering stops 1–3.
            if (stops.size - trailingFrom > 3) {
                list.add(
                    MainPublicTransportCardStopsAdapter.Item.ExpandLast(
                        stops.size - trailingFrom - 2,
                        isLastStopBlockExpanded,
                        publicTransport.type
                    )
                )
                if (isLastStopBlockExpanded) stops.subList(trailingFrom + 1, stops.size - 1)
                    .forEach {
                        list.add(
                            MainPublicTransportCardStopsAdapter.Item.SimpleStop(
                                it,
                                true,
                                publicTransport.type
                            )
                        )
                    }
            }
            list.add(
                MainPublicTransportCardStopsAdapter.Item.LastStop(
                    stops.last(),
                    currentIndex == stops.size - 1,
                    publicTransport.type
                )
            )

            // The info row always closes the list.
            list.add(
                MainPublicTransportCardStopsAdapter.Item.Info(
                    publicTransport.transportNumber,
                    publicTransport.organization
                )
            )

            return list.build()
        }

    }
}

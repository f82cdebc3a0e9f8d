/*
 * Models the facility card's screen states as a sealed hierarchy: idle, load failure, and a loaded
 * MainState. MainState holds the facility, its request and UI flags, returns changed copies for
 * header and work-time updates, and derives adapter rows on demand. Share and hand-off states wrap
 * the MainState they came from, so the card can return to it unchanged.
 */
package ru.garratra.feature__main.ui.facility

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.facility.Facility
import ru.garratra.feature__main.data.model.facility.FacilityRequest
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.ui.facility.MainFacilityCardAdapter.Item.Contacts
import ru.garratra.feature__main.ui.facility.MainFacilityCardAdapter.Item.NearSubwayTitle
import ru.garratra.feature__main.ui.facility.MainFacilityCardAdapter.Item.SubwayStop
import ru.garratra.feature__main.ui.facility.MainFacilityCardAdapter.Item.WorkingTimeItem

sealed class MainFacilityCardState {
    object Idle : MainFacilityCardState()
    object LoadingFailed : MainFacilityCardState()

    data class MainState(
        val request: FacilityRequest,
        val facility: Facility,
        val subwayStops: PersistentList<SubwayStopShort>,
        val isHeaderSetup: Boolean = false,
        val isWorkTimeExpanded: Boolean = false,
    ) : MainFacilityCardState() {
        /**
         * Hands off under the request's key, asking for the search to be restored with the
         * original query, while keeping this state for the return.
         */
        fun restoreSearchCard() = GoToAnotherCardState(
            request.requestKey, StopCardResult.RestoreSearchIfNecessary(request.searchQuery), this
        )

        fun toBuildRouteState(address: Address) = GoToAnotherCardState(
            request.requestKey, StopCardResult.ShowBuildRouteCard(address), this
        )

        fun toShareState() = ShareState(facility.shareUrl, this)

        fun setupHeader() = copy(isHeaderSetup = true)
        /**
         * Toggles rather than only expanding: false becomes true, and a second call sets it back
         * to false.
         */
        fun expandWorkTime() = copy(isWorkTimeExpanded = isWorkTimeExpanded.not())

        /**
         * Rebuilt on every read in a fixed order: work time, then subway title and stops, then
         * contacts; each group is left out when its data is absent.
         */
        val adapterList: PersistentList<MainFacilityCardAdapter.Item>
            get() = persistentListOf<MainFacilityCardAdapter.Item>().builder().apply {
                // Without today's hours the whole row is skipped, even if workTimeAll has entries.
                facility.workTimeToday?.let { workTimeToday ->
                    add(
                        WorkingTimeItem(
                            today = workTimeToday,
                            all = facility.workTimeAll.joinToString("\n"),
                            isExpanded = isWorkTimeExpanded
                        )
                    )
                }
                if (subwayStops.isNotEmpty()) {
                    add(NearSubwayTitle)
                    // Only the final stop gets isLast: with three stops, indexes 0 and 1 get false
                    // and index 2 gets true.
                    subwayStops.forEachIndexed { index, subwayStop ->
                        add(
                            SubwayStop(
                                subwayStop,
                                isLast = index == subwayStops.lastIndex
                            )
                        )
                    }
                }
                // One Contacts row covers all three lists and is added if any of them is
                // non-empty.
                if (
                    facility.phones.isNotEmpty()
                    || facility.sites.isNotEmpty()
                    || facility.emails.isNotEmpty()
                ) {
                    add(Contacts(phones = facility.phones, sites = facility.sites, emails = facility.emails))
                }
            }.build()
    }

    data class ShareState(val url: Uri, val mainState: MainState) : MainFacilityCardState()
    data class GoToAnotherCardState(
        val requestKey: String, val result: StopCardResult, val mainState: MainState
    ) : MainFacilityCardState()
}

/*
 * Models the states of the facilities-list card as immutable values. MainState holds the request,
 * the loaded facilities and two setup flags, and its methods return either a flagged copy or a
 * GoToAnotherCardState. That transition state carries a FacilitiesListResult tagged with the
 * request's requestKey and keeps the MainState it left.
 */
package ru.garratra.feature__main.ui.facility

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.facility.FacilitiesListRequest
import ru.garratra.feature__main.data.model.facility.FacilitiesListResult
import ru.garratra.feature__main.data.model.facility.FacilityShort

sealed class MainFacilitiesListCardState {

    //region Main State

    data class MainState(
        val request: FacilitiesListRequest,
        val facilities: PersistentList<FacilityShort>,
        val isHeaderSetup: Boolean = false,
        val isMapSetup: Boolean = false,
    ) : MainFacilitiesListCardState() {

        /**
         * copy leaves the original untouched, and nothing here clears a flag once set.
         */
        fun setupHeader() = copy(isHeaderSetup = true)

        fun setupMap() = copy(isMapSetup = true)

        /**
         * mainState = this keeps the left state, list included, inside the transition.
         */
        fun goToFacilityState(
            facility: FacilityShort,
        ) = GoToAnotherCardState(
            result = FacilitiesListResult.ShowFacility(
                facility.id,
                facility.coordinates,
            ),
            requestKey = request.requestKey,
            mainState = this,
        )

        /**
         * Hands back the request's searchQuery.
         */
        fun goToSearchState() = GoToAnotherCardState(
            result = FacilitiesListResult.RestoreSearch(request.searchQuery),
            requestKey = request.requestKey,
            mainState = this,
        )

        /**
         * Coordinates pass through as given, unlike goToFacilityState, which takes them from the
         * facility.
         */
        fun goToMapObject(
            coordinates: Coordinates,
        ) = GoToAnotherCardState(
            result = FacilitiesListResult.GoToMapObject(coordinates),
            requestKey = request.requestKey,
            mainState = this,
        )

    }

    //endregion

    //region Other States

    object Idle : MainFacilitiesListCardState()

    object LoadingFailed : MainFacilitiesListCardState()

    //endregion

    //region GoToAnotherCard State

    data class GoToAnotherCardState(
        val requestKey: String,
        val result: FacilitiesListResult,
        val mainState: MainState,
    ) : MainFacilitiesListCardState()

    //endregion

}

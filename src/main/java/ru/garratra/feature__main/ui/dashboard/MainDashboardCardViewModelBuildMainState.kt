/*
 * Builds the dashboard's MainState from a Loading action as an extension on the view model. Seven
 * loaders start concurrently inside one coroutineScope, then each result is awaited. Each result
 * is unwrapped into one state field; request and isHeaderSetup come from the action and
 * isAuthorized from the view model.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.garratra.feature__main.data.model.dashboard.UserServices

// Loads all dashboard sections in parallel; a failed section falls back to an empty value.
internal suspend fun MainDashboardCardViewModel.buildMainState(
    action: MainDashboardCardAction.Loading,
): MainDashboardCardState.MainState = coroutineScope {
    // All seven async calls start before any await, so the loads overlap instead of running one
    // after another.
    val stopsDeferred = async { loadStops() }
    val getScootersAvailabilityDeferred = async { getScootersAvailability() }
    val getBicyclesAvailabilityDeferred = async { getBicyclesAvailability() }
    val userServicesDeferred = async { loadUserServices() }
    val storiesDeferred = async { loadStories() }
    val transportMessagesDeferred = async { loadTransportMessages() }
    val transportCardsDeferred = async { loadTransportCards() }

    // The await order doesn't serialise the work; a loader that throws rather than returning a
    // failure cancels the scope and its siblings.
    val stopsOperation = stopsDeferred.await()
    val scootersAvailabilityOperation = getScootersAvailabilityDeferred.await()
    val bicyclesAvailabilityOperation = getBicyclesAvailabilityDeferred.await()
    val userServicesOperation = userServicesDeferred.await()
    val storiesOperation = storiesDeferred.await()
    val transportMessagesOperation = transportMessagesDeferred.await()
    val transportCardsOperation = transportCardsDeferred.await()

    // Only stops report failure separately, through hasStopError; transport cards are handed over
    // raw, failure included, for filtering.
    MainDashboardCardState.MainState(
        request = action.request,
        stops = stopsOperation.getOrElse { persistentListOf() },
        hasStopError = stopsOperation.isFailure,
        showNearScooters = scootersAvailabilityOperation.getOrElse { false },
        showNearBicycles = bicyclesAvailabilityOperation.getOrElse { false },
        userServices = userServicesOperation.getOrElse { UserServices.emptyUserServices },
        stories = storiesOperation.getOrElse { persistentListOf() },
        transportMessages = transportMessagesOperation.getOrElse { persistentListOf() },
        transportCards = getFilteredTransportCards(transportCardsRawResult = transportCardsOperation),
        showTransportCards = shouldShowTransportCards(),
        isHeaderSetup = action.isHeaderSetup,
        isAuthorized = isAuthorizedUser,
    )
}

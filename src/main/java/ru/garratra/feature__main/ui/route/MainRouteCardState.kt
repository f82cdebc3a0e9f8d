/*
 * Models the route card screen as a sealed set of immutable states. MainState holds the loaded
 * route, the request that opened the card and every view toggle, and each of its methods returns a
 * changed copy through the data class copy, so callers swap in the new state instead of mutating
 * the old one. AuthState, ReportState, ShareState and GoToAnotherCardState each keep the MainState
 * they were built from. stopsItems flattens the current MainState into the item list for
 * MainRouteCardStopsAdapter and is rebuilt on every read.
 */
package ru.garratra.feature__main.ui.route

import android.net.Uri
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.data.model.StopId
import ru.garratra.core.orEmptyList
import ru.garratra.feature__main.data.model.route.Direction
import ru.garratra.feature__main.data.model.route.DirectionPath
import ru.garratra.feature__main.data.model.route.ForecastByStop
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouteCardRequest
import ru.garratra.feature__main.data.model.route.RouteCardResult
import ru.garratra.feature__main.data.model.route.Stop

sealed class MainRouteCardState {

    object Idle : MainRouteCardState()

    /**
     * isDirectPath chooses which of the selected direction's paths is shown. listChangingMode is
     * set only by the two expand methods and reset by expandMessage; every other copy carries it
     * over unchanged.
     */
    data class MainState(
        val request: RouteCardRequest,
        val route: Route,
        val selectedDirection: Direction,
        val isDirectPath: Boolean = true,
        val isFirstStopBlockExpanded: Boolean = false,
        val isLastStopBlockExpanded: Boolean = false,
        val isHeaderSetup: Boolean = false,
        val isMessageExpanded: Boolean = true,
        val checkedStopId: StopId? = null,
        val forecastsByStop: PersistentList<ForecastByStop> = persistentListOf(),
        val isForecastUpdating: Boolean = false,
        val listChangingMode: ListChangingMode = ListChangingMode.None,
    ) : MainRouteCardState() {

        /**
         * Positions are taken as given by the caller and are not checked against the item list.
         */
        sealed class ListChangingMode {
            object None : ListChangingMode()
            data class FirstExpand(val position: Int) : ListChangingMode()
            data class LastExpand(val position: Int) : ListChangingMode()
        }

        fun switchFavorite() = copy(route = route.copy(isInFavorite = !route.isInFavorite))

        /**
         * The mode is chosen from the value before the toggle: opening yields
         * FirstExpand(position), closing yields None.
         */
        fun expandFirstStopBlock(position: Int) =
            copy(
                isFirstStopBlockExpanded = !isFirstStopBlockExpanded,
                listChangingMode = if (isFirstStopBlockExpanded) ListChangingMode.None else ListChangingMode.FirstExpand(position)
            )

        /**
         * Works like expandFirstStopBlock, for the block between the requested stop and the last
         * stop.
         */
        fun expandLastStopBlock(position: Int) =
            copy(
                isLastStopBlockExpanded = !isLastStopBlockExpanded,
                listChangingMode = if (isLastStopBlockExpanded) ListChangingMode.None else ListChangingMode.LastExpand(position)
            )

        fun setupHeader() = copy(isHeaderSetup = true)

        fun expandMessage() = copy(isMessageExpanded = !isMessageExpanded, listChangingMode = ListChangingMode.None)

        fun updateForecasts(forecastsByStop: PersistentList<ForecastByStop>) =
            copy(forecastsByStop = forecastsByStop)

        fun toReportState() = ReportState(this)

        /**
         * Passes the stop's id and coordinates with the original request's key and keeps this
         * state inside the new one.
         */
        fun goToStopState(stop: Stop) = GoToAnotherCardState(
            RouteCardResult.ShowStopCard(stop.id, stop.coordinates),
            request.requestKey,
            this
        )

        fun goToStopScheduleState(stopId: StopId) = GoToAnotherCardState(
            RouteCardResult.ShowScheduleCard(stopId),
            request.requestKey,
            this
        )

        fun selectDirection(direction: Direction) =
            copy(selectedDirection = direction)

        fun checkStop(stopId: StopId) =
            copy(checkedStopId = stopId)

        fun swapDirectionPath() = copy(isDirectPath = !isDirectPath)

        /**
         * The short URI is stored next to this state, so the card can return to it after sharing.
         */
        fun goToShareState(shortUri: Uri) = ShareState(shortUri, this)

        /**
         * Nothing in this class sets the flag back to false; updateForecasts leaves it as it is.
         */
        fun startForecastUpdating() = copy(isForecastUpdating = true)

        fun toAuthState() = AuthState(this)

        /**
         * With a single path, first and last are the same, so swapDirectionPath does not change
         * what is shown. first() throws if directionPaths is empty.
         */
        val currentDirectionPath: DirectionPath get() =
            if (isDirectPath) selectedDirection.directionPaths.first()
            else selectedDirection.directionPaths.last()

        /**
         * With one path and isDirectPath false, this returns the same path as currentDirectionPath
         * rather than null.
         */
        val reverseDirectionPath: DirectionPath? get() =
            if (isDirectPath) selectedDirection.directionPaths.getOrNull(1)
            else selectedDirection.directionPaths.first()

        /**
         * Both names throw NoSuchElementException when the current path has no stops.
         */
        val fromStopName: String get() = currentDirectionPath.stops.first().name

        val toStopName: String get() = currentDirectionPath.stops.last().name

        // Builds the stop list around the requested stop, with collapsible blocks before and after it
        val stopsItems: PersistentList<MainRouteCardStopsAdapter.Item>
            get() {
                // A builder collects the items, and build() at the end returns a persistent list.
                val items = persistentListOf<MainRouteCardStopsAdapter.Item>().builder()
                val stops = currentDirectionPath.stops
                // The index is -1 when request.stopId is not on the current path.
                val requestStopIndex = stops.indexOfFirst { it.id == request.stopId }
                if (route.message != null) {
                    items.add(
                        MainRouteCardStopsAdapter.Item.MessageItem(
                            route.message,
                            isMessageExpanded
                        )
                    )
                }
                // Count always reports every stop on the path, whatever the collapsed state.
                items.add(MainRouteCardStopsAdapter.Item.Count(stops.size))
                // Each stop item's forecasts come from the first ForecastByStop whose stopId
                // matches, with orEmptyList applied when none matches.
                items.add(
                    MainRouteCardStopsAdapter.Item.FirstStop(
                        stop = stops.first(),
                        isSelected = requestStopIndex == 0,
                        isNoOneSelected = requestStopIndex == -1,
                        isChecked = checkedStopId == stops.first().id,
                        forecasts = forecastsByStop.find { it.stopId == stops.first().id }?.forecast.orEmptyList(),
                        routeType = route.type
                    )
                )
                // With exactly one stop between the first and the requested stop, that stop is
                // listed directly instead of behind an expander.
                if (requestStopIndex == 2) {
                    val stop = stops[1]
                    items.add(
                        MainRouteCardStopsAdapter.Item.SimpleStop(
                            stop = stop,
                            isAfterSelected = false,
                            isChecked = checkedStopId == stop.id,
                            forecasts = forecastsByStop.find { it.stopId == stop.id }?.forecast.orEmptyList(),
                            routeType = route.type
                        )
                    )
                }
                // Example: 10 stops, requested index 4 gives ExpandFirst with count 3, covering
                // stops 1 to 3.
                if (requestStopIndex > 2) {
                    items.add(
                        MainRouteCardStopsAdapter.Item.ExpandFirst(
                            count = requestStopIndex - 1,
                            isExpanded = isFirstStopBlockExpanded,
                            routeType = route.type
                        )
                    )
                    if (isFirstStopBlockExpanded) {
                        // subList ends before requestStopIndex, so the requested stop itself is
                        // left for CenterStop.
                        stops.subList(1, requestStopIndex).forEach { stop ->
                            items.add(
                                MainRouteCardStopsAdapter.Item.SimpleStop(
                                    stop = stop,
                                    isAfterSelected = false,
                                    isChecked = checkedStopId == stop.id,
                                    forecasts = forecastsByStop.find { it.stopId == stop.id }?.forecast.orEmptyList(),
                                    routeType = route.type
                                )
                            )
                        }
                    }
                }
                // A requested first or last stop is marked through isSelected on FirstStop or
                // LastStop instead, so it is not listed twice.
                if (requestStopIndex > 0 && requestStopIndex != stops.size - 1) {
                    // Here requestStopIndex lies between 1 and stops.size - 2, so the index is in
                    // range.
                    val stop = stops[requestStopIndex]
                    items.add(
                        MainRouteCardStopsAdapter.Item.CenterStop(
                            stop = stop,
                            isChecked = checkedStopId == stop.id,
                            forecasts = forecastsByStop.find { it.stopId == stop.id }?.forecast.orEmptyList(),
                            routeType = route.type
                        )
                    )
                }
                // This mirrors the index-2 case. Exactly one stop between the requested stop and
                // the last stop is shown directly.
                // When the requested stop is not on this path, the stops after the first one are used.
                val afterStopIndex = maxOf(requestStopIndex, 0)
                // Example: 6 stops and requested index 3 give afterStopIndex 3, which equals 6 -
                // 3, so only stop 4 is listed before the last stop.
                if (afterStopIndex == stops.size - 3) {
                    val stop = stops[stops.size - 2]
                    items.add(
                        MainRouteCardStopsAdapter.Item.SimpleStop(
                            stop = stop,
                            isAfterSelected = true,
                            isChecked = checkedStopId == stop.id,
                            forecasts = forecastsByStop.find { it.stopId == stop.id }?.forecast.orEmptyList(),
                            routeType = route.type
                        )
                    )
                }
                // Example: 10 stops and requested index 4 give count 10 - 4 - 2 = 4 for stops 5 to
                // 8. When no stop is requested, afterStopIndex is 0 and every stop between first
                // and last goes into this block.
                if (stops.size - afterStopIndex > 3) {
                    items.add(
                        MainRouteCardStopsAdapter.Item.ExpandLast(
                            count = stops.size - afterStopIndex - 2,
                            isExpanded = isLastStopBlockExpanded,
                            routeType = route.type
                        )
                    )
                    if (isLastStopBlockExpanded) {
                        // The end bound stops.size - 1 is exclusive, so the last stop is left for
                        // LastStop.
                        stops.subList(afterStopIndex + 1, stops.size - 1).forEach { stop ->
                            items.add(
                                MainRouteCardStopsAdapter.Item.SimpleStop(
                                    stop = stop,
                                    isAfterSelected = true,
                                    isChecked = checkedStopId == stop.id,
                                    forecasts = forecastsByStop.find { it.stopId == stop.id }?.forecast.orEmptyList(),
                                    routeType = route.type
                                )
                            )
                        }
                    }
                }
                // LastStop is added for every path, and isSelected marks a requested last stop.
                items.add(
                    MainRouteCardStopsAdapter.Item.LastStop(
                        stop = stops.last(),
                        isSelected = requestStopIndex == stops.size - 1,
                        isChecked = checkedStopId == stops.last().id,
                        forecasts = forecastsByStop.find { it.stopId == stops.last().id }?.forecast.orEmptyList(),
                        routeType = route.type
                    )
                )
                return items.build()
            }
    }

    /**
     * Keeps the main state so the card can be restored after the auth step.
     */
    data class AuthState(val mainState: MainState) : MainRouteCardState()

    data class ReportState(val mainState: MainState) : MainRouteCardState()

    data class ShareState(val url: Uri, val mainState: MainState) : MainRouteCardState()

    /**
     * requestKey is copied from the request that opened the card, so the target card can be
     * matched to that request.
     */
    data class GoToAnotherCardState(
        val result: RouteCardResult,
        val requestKey: String,
        val mainState: MainState
    ) : MainRouteCardState()

    object LoadingFailed : MainRouteCardState()

}

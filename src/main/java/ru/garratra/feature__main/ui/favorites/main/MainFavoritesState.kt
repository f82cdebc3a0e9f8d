/*
 * Models the favorites screen as a sealed set of immutable states. MainState holds the loaded
 * favorites, the active stop filters, the expanded stops and the latest list change. Its methods
 * never modify it in place. Each one returns either a copied MainState or a wrapper state, a
 * navigation request or an actions dialog, that carries the current MainState along. Persistent
 * lists are edited through mutate, which produces a new list and leaves the original as it was.
 * The stops list for the adapter is derived on each call from favorites and filters rather than
 * stored.
 */
package ru.garratra.feature__main.ui.favorites.main

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.favorite.Favorites
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.favorite.FavoritesStopsFilter
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.ui.favorites.main.stops.MainFavoritesStopsAdapter

sealed class MainFavoritesState {

    object Idle : MainFavoritesState()

    object LoadingFailed : MainFavoritesState()

    object MainStateUpdated : MainFavoritesState()

    /**
     * Pairs the result to hand to another card with requestKey and the MainState it was issued
     * from.
     */
    data class GoToAnotherCardState(val requestKey: String, val result: FavoritesResult, val mainState: MainState) : MainFavoritesState()

    data class ActionsDialogState(val favoritePlace: FavoritePlace, val mainState: MainState) : MainFavoritesState()

    /**
     * Everything the main favorites view renders. The defaults describe a card that is not yet set
     * up, with no filters, nothing expanded and no pending list change.
     */
    data class MainState(
            val requestKey: String,
            val favorites: Favorites,
            val isCardSetup: Boolean = false,
            val activeStopsFilters: PersistentList<FavoritesStopsFilter> = persistentListOf(),
            val expandedStops: PersistentList<FavoriteStop> = persistentListOf(),
            val listChangingMode: ListChangingMode = ListChangingMode.None

    ) : MainFavoritesState() {

        /**
         * Describes how the list last changed. StopExpand records the position passed to
         * expandStopRoute.
         */
        sealed class ListChangingMode {

            object None : ListChangingMode()

            data class StopExpand(val position: Int) : ListChangingMode()
        }

        fun goToSearch() = GoToAnotherCardState(requestKey, FavoritesResult.ShowSearch, this)

        fun goToAddDefaultPlace() = GoToAnotherCardState(requestKey, FavoritesResult.AddNewDefaultPlace, this)

        fun goToCreateHomeOrWorkPlace(type: FavoritePlaceType) = GoToAnotherCardState(
                requestKey, FavoritesResult.CreateWorkOrHomePlace(type),
                this
        )

        fun goToBuildRoute(favoritePlace: FavoritePlace) = GoToAnotherCardState(requestKey, FavoritesResult.BuildRoute(favoritePlace), this)

        /**
         * Places of type Default map to EditDefaultPlace, and every other FavoritePlaceType maps
         * to EditWorkOrHomePlace.
         */
        fun goToEditPlace(favoritePlace: FavoritePlace) = GoToAnotherCardState(
                requestKey, when (favoritePlace.type) {
            FavoritePlaceType.Default ->
                FavoritesResult.EditDefaultPlace(favoritePlace)
            else ->
                FavoritesResult.EditWorkOrHomePlace(favoritePlace)
        }, this
        )

        /**
         * Removes the first place equal to the given one from a copy of the places list. If no
         * place matches, the list content stays the same.
         */
        fun deleteFavoritePlace(favoritePlace: FavoritePlace) = copy(
                favorites = favorites.copy(
                        places = favorites.places.mutate {
                            it.remove(favoritePlace)
                        }
                )
        )

        fun showActionsDialog(favoritePlace: FavoritePlace) = ActionsDialogState(favoritePlace, this)

        /**
         * Within this class isCardSetup only ever changes from false to true.
         */
        fun setupCard() = copy(isCardSetup = true)

        fun goToFacility(facility: FacilityShort) = GoToAnotherCardState(requestKey, FavoritesResult.ShowFacility(facility.id, facility.coordinates), this)

        fun goToStop(stop: FavoriteStop) = GoToAnotherCardState(requestKey, FavoritesResult.ShowStop(stop.id, stop.coordinates), this)

        fun goToSubwayStop(stop: FavoriteSubwayStop) = GoToAnotherCardState(requestKey, FavoritesResult.ShowSubwayStop(stop.id, stop.coordinates), this)

        fun goToTrainStop(stop: FavoriteTrainStop) = GoToAnotherCardState(requestKey, FavoritesResult.ShowTrainStop(stop.id, stop.coordinates), this)

        fun goToBikeStop(stop: FavoriteBikeStop) = GoToAnotherCardState(requestKey, FavoritesResult.ShowBikeStop(stop.id, stop.coordinates), this)

        fun goToRoute(route: FavoriteRoute) = GoToAnotherCardState(requestKey, FavoritesResult.ShowRoute(route.id), this)

        fun goToPlaceCard(favoritePlace: FavoritePlace) = GoToAnotherCardState(requestKey, FavoritesResult.ShowPlace(favoritePlace), this)

        /**
         * Builds items in a fixed group order: regular stops, subway, train, bike. An empty filter
         * list includes every group, and otherwise only the selected groups are added. For
         * example, filters [SubwayStop, BikeStop] with 2 stops, 1 subway, 3 train and 1 bike stop
         * yield 2 items: the subway item, then the bike item. Only regular stops carry an expanded
         * flag, which is true when the stop is in expandedStops.
         */
        fun getStopsAdapterList(): PersistentList<MainFavoritesStopsAdapter.Item> = persistentListOf<MainFavoritesStopsAdapter.Item>().builder().apply {
            if (activeStopsFilters.isEmpty() || activeStopsFilters.contains(FavoritesStopsFilter.Stop))
                addAll(
                        favorites.stops.map { stop ->
                            MainFavoritesStopsAdapter.Item.StopItem(stop, expandedStops.contains(stop))
                        }
                )
            if (activeStopsFilters.isEmpty() || activeStopsFilters.contains(FavoritesStopsFilter.SubwayStop))
                addAll(
                        favorites.subwayStops.map { stop ->
                            MainFavoritesStopsAdapter.Item.SubwayItem(stop)
                        }
                )
            if (activeStopsFilters.isEmpty() || activeStopsFilters.contains(FavoritesStopsFilter.TrainStop))
                addAll(
                        favorites.trainStops.map { stop ->
                            MainFavoritesStopsAdapter.Item.TrainItem(stop)
                        }
                )
            if (activeStopsFilters.isEmpty() || activeStopsFilters.contains(FavoritesStopsFilter.BikeStop))
                addAll(
                        favorites.bikeStops.map { stop ->
                            MainFavoritesStopsAdapter.Item.BikeItem(stop)
                        }
                )
        }.build()

        /**
         * True only when all four stop groups are empty. Places and routes are not considered.
         */
        fun isStopsEmpty() = favorites.stops.isEmpty() && favorites.bikeStops.isEmpty() && favorites.subwayStops.isEmpty() && favorites.trainStops.isEmpty()

        /**
         * Toggles the filter: a present filter is removed and an absent one is appended, so two
         * clicks restore the earlier set. Removing the last filter returns the list to the
         * show-all case.
         */
        fun clickStopFilter(filter: FavoritesStopsFilter) = copy(
                activeStopsFilters = activeStopsFilters.mutate {
                    if (it.contains(filter))
                        it.remove(filter)
                    else
                        it.add(filter)
                }
        )

        /**
         * Toggles the stop in expandedStops the same way as the filters. listChangingMode is set
         * to StopExpand(position) on both expand and collapse.
         */
        fun expandStopRoute(position: Int, favoriteStop: FavoriteStop) = copy(
                expandedStops = expandedStops.mutate {
                    if (it.contains(favoriteStop))
                        it.remove(favoriteStop)
                    else
                        it.add(favoriteStop)
                },
                listChangingMode = MainState.ListChangingMode.StopExpand(position)
        )
    }
}
